/*
 * Drives a request/response command protocol with a device over a byte transport that subclasses
 * supply by overriding read, write, start and shutDown. Outgoing commands go from sendCommand to
 * sendPacket, which builds MAC and CRC, then to sendRawPacket and write. Replies come back through
 * read, receivePacket and receiveCommand, which receiveCommandwithTimeout polls and
 * receiveCommandwithRetry re-requests. receiveCommand shares the CRC_error_in_uplink flag with the
 * retry loops and refreshes protocolVer from each valid reply; a protocolVer of 0 makes the
 * command methods return early. Command methods return 0 on success, 1 on timeout and 6 on other
 * errors, and the query methods return status strings instead.
 */
package gardazo.voicemodem;

public class POS {

    /**
     * Set by receiveCommand when a packet fails validation and cleared on a valid one; the retry
     * loops keep re-requesting while it is true.
     */
    private boolean CRC_error_in_uplink;
    /**
     * Replaced by the version of every valid reply; while it is 0, the command methods answer
     * without touching the device.
     */
    protected byte protocolVer = 1;
    /**
     * Toggled by subclass start and shutDown; sleep_ms_interruptable throws POSInterrupt once it
     * turns false.
     */
    protected boolean isRunning = false;
    private String evelope_id = "";
    private int evelope_progress = 0;
    /**
     * Only read here: when true, the receive loops stop waiting early.
     */
    private boolean need_quit = false;
    private boolean waiting_pos = false;

    private int sendOneSecurityPacket(String one_packet) {
        return 0;
    }

    private void sendRawPacket(Packet pac) {
        write(pac.getBytes());
    }

    /**
     * InterruptedException is only printed, so an interrupt ends the sleep early and the method
     * returns normally.
     */
    public static void sleep(final int second) {
        try {
            Thread.sleep(second * 1000);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    public static void sleep_ms(final int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Sends data in 128-byte chunks as 0x0D/0x00 commands, each led by a two-byte header, then
     * closes with a 0x0D/0x01 command. The length must be a multiple of 256, so a 512-byte input
     * yields four chunks. The first chunk waits up to 16 seconds for its acknowledgement and later
     * ones 4 seconds. Since tries is 1 there is never a re-request, and any missing reply or reply
     * with a non-zero result aborts the transfer.
     */
    public int doSecurityCommand(byte[] data) {
        CommandUplink cmdup;
        int data_len = data.length;
        byte[] one_pack = new byte[130];
        int packet_count = 0;

        if (protocolVer == 0) {
            return 6;
        }

        if (data_len % 256 != 0) {
            Tip.d("doSecurityCommand cmd len error");
            return 6;
        }

        int index = 0;
        while (data_len > 0) {
            // The header value is index / 16, taken before this chunk's bytes are copied.
            packet_count = index / 16;

            // util.IntToHex may return a single byte; it is then placed behind a zero so the
            // header always fills two bytes.
            if (util.IntToHex(packet_count).length > 1) {
                one_pack[0] = util.IntToHex(packet_count)[0];
                one_pack[1] = util.IntToHex(packet_count)[1];
            } else {
                one_pack[0] = (byte) 0x00;
                one_pack[1] = util.IntToHex(packet_count)[0];
            }
            for (int i = 0; i < 128; i++) {
                one_pack[i + 2] = data[index];
                index++;
                data_len--;
            }
            // The same 130-byte buffer is refilled for every chunk, so each send carries only the
            // current chunk.
            sendCommand(new CommandDownlink(0x0D, 0x00, 0x3C, one_pack));
            if (packet_count == 0) {
                cmdup = receiveCommandwithRetry(1, 16);
            } else {
                cmdup = receiveCommandwithRetry(1, 4);
            }
            if (cmdup == null) {
                Tip.d("doSecurityCommand 0d00 time out");
                return 1;
            } else if (cmdup.command() != 0x0D || cmdup.subCommand() != 0x00 || cmdup.result() != 0x00) {
                Tip.d("doSecurityCommand 0d00 error");
                return 6;
            }
        }

        // After all chunks are acknowledged, this closing command must also come back with result
        // 0.
        sendCommand(new CommandDownlink(0x0D, 0x01, 30, 0));
        cmdup = receiveCommandwithRetry(1, 4);
        if (cmdup == null) {
            Tip.d("doSecurityCommand 0d01 time out");
            return 1;
        } else if (cmdup.command() != 0x0D || cmdup.subCommand() != 0x01 || cmdup.result() != 0x00) {
            Tip.d("doSecurityCommand 0d00 error");
            return 6;
        }

        return 0;
    }

    public int doSecurityCommandOneStep(String data) {
        if (protocolVer == 0) {
        }
        return 0;
    }

    public void exit() {
    }


    /**
     * Asks with 0x0A/0x02 and decodes the reply bytes with the platform default charset. It
     * returns TIMEOUT when no reply arrives after one re-request, NOSUBCMD on a non-zero result,
     * and UNKNOWN for a reply to another command.
     */
    public String getPOSCPU1Version() {
        if (protocolVer == 0) {
            return "UNKNOWN";
        }
        sendCommand(new CommandDownlink(0x0A, 0x02, 10, 0));
        CommandUplink cmdup = receiveCommandwithRetry(2, 5);
        if (cmdup == null) {
            return "TIMEOUT";
        } else if (cmdup.command() == 0x0A && cmdup.subCommand() == 0x02) {
            if (cmdup.result() != 0x00) {
                return "NOSUBCMD";
            }
            String v = new String(cmdup.getBytes(0, cmdup.length()));
            Tip.d("getPOSCPU1Version string:" + v);
            return v;

        }
        Tip.d("getPOSCPU1Version error");
        return "UNKNOWN";
    }

    /**
     * Same exchange as getPOSCPU1Version but with 0x0A/0x01, and the result byte is not checked.
     */
    public String getPOSVersion() {
        if (protocolVer == 0) {
            return "UNKNOWN";
        }
        sendCommand(new CommandDownlink(0x0A, 0x01, 10, 0));
        CommandUplink cmdup = receiveCommandwithRetry(2, 5);
        if (cmdup == null) {
            return "TIMEOUT";
        } else if (cmdup.command() == 0x0A && cmdup.subCommand() == 0x01) {
            String v = new String(cmdup.getBytes(0, cmdup.length()));
            Tip.d("getPOSVersion string:" + v);
            return v;

        }
        Tip.d("getPOSVersion error");
        return "UNKNOWN";
    }

    public byte getProtocolVersion() {
        return protocolVer;
    }

    /**
     * Sends 0x0A/0x00 and returns the reply bytes as hex through util.byteArray2Hex rather than as
     * text.
     */
    public String getUID() {
        if (protocolVer == 0) {
            return "UNKNOWN";
        }
        sendCommand(new CommandDownlink(0x0A, 0x00, 10, 0));
        CommandUplink cmdup = receiveCommandwithRetry(2, 5);
        if (cmdup == null) {
            return "TIMEOUT";
        } else if (cmdup.command() == 0x0A && cmdup.subCommand() == 0x00) {
            String v = util.byteArray2Hex(cmdup.getBytes(0, cmdup.length()));
            Tip.d("getUID string:" + v);
            return v;
        }
        Tip.d("getUID error");
        return "UNKNOWN";
    }

    public void powerOff() {
    }

    public byte[] read() {
        return new byte[0];
    }

    /**
     * Turns one read into a command. An empty read gives null, meaning nothing yet. A valid packet
     * gives a CommandUplink and updates protocolVer. An invalid packet gives
     * CommandUplink.emptyCommand() with the CRC flag set, so callers can tell the two non-null
     * cases apart.
     */
    public CommandUplink receiveCommand() {

        Packet pac = receivePacket();
        CommandUplink cmd;
        if (pac.len() == 0) {
            cmd = null;
        } else if (pac.isValid()) {
            cmd = new CommandUplink(pac);
            protocolVer = cmd.version();
            CRC_error_in_uplink = false;
        } else {
            Tip.d("receiveCommand creating new fake command ");
            cmd = CommandUplink.emptyCommand();
            CRC_error_in_uplink = true;
        }
        return cmd;
    }

    /**
     * tries counts the first wait. With tries 2 and timeout 5, it waits about 5 seconds and, if
     * that fails, sends one 0x09/0x09 command and waits about 4 more. With tries 1 it never
     * resends. The last result is returned even when it is null or empty.
     */
    public CommandUplink receiveCommandwithRetry(int tries, int timeout) {
        CommandUplink cmd;
        int retries = 0;
        cmd = receiveCommandwithTimeout(timeout);

        // keep trying for tries times on bad CRC or timeout
        while (CRC_error_in_uplink || cmd == null) {
            retries++;
            if (retries >= tries) {
                break;    // retries exceeded
            }
            sendCommand(new CommandDownlink(0x09, 0x09, 10, 0));
            cmd = receiveCommandwithTimeout(4);
        }
        return cmd;
    }


    /**
     * Same as receiveCommandwithRetry, but it waits through
     * receiveCommandwithTimeout_interruptable, so it can throw POSInterrupt once the transport
     * stops.
     */
    public CommandUplink receiveCommandwithRetry_interruptable(int tries, int timeout) throws POSInterrupt {
        CommandUplink cmd;
        int retries = 0;
        cmd = receiveCommandwithTimeout_interruptable(timeout);

        // keep trying for tries times on bad CRC or timeout
        while (CRC_error_in_uplink || cmd == null) {
            retries++;
            if (retries >= tries) {
                break;    // retries exceeded
            }
            sendCommand(new CommandDownlink(0x09, 0x09, 10, 0));
            cmd = receiveCommandwithTimeout_interruptable(4);
        }
        return cmd;
    }


    /**
     * Polls receiveCommand every 100 ms. For timeout 5, max_count is 50 and the loop gives up when
     * count reaches 51, after roughly 5.1 seconds. Any non-null command ends the wait, including
     * the empty one produced for a bad packet.
     */
    public CommandUplink receiveCommandwithTimeout(int timeout) {
        CommandUplink cmd = receiveCommand();
        int count = 0;
        int max_count = timeout * 10;
        while (cmd == null && !need_quit) {
            sleep_ms(100);
            cmd = receiveCommand();
            if (cmd != null) {
                sleep_ms(300);
                break;
            }
            count++;
            if (count > max_count) {
                Tip.w("Receive time out");
                break;
            }
        }
        return cmd;
    }

    /**
     * Unlike receiveCommandwithTimeout, an empty command from a bad packet does not end the wait.
     * Polling continues until a real reply, a timeout, need_quit, or a POSInterrupt thrown from
     * the sleeps.
     */
    public CommandUplink receiveCommandwithTimeout_interruptable(int timeout) throws POSInterrupt {
        CommandUplink cmd = receiveCommand();
        int count = 0;
        int max_count = timeout * 10;
        while (cmd == null ||
                cmd.isEmpty()) {
            if (need_quit) {
                Tip.d("need quit exit");
                break;
            }
            sleep_ms_interruptable(100);
            cmd = receiveCommand();
            if (cmd != null &&
                    !cmd.isEmpty()) {
                Tip.d("got response");
                sleep_ms_interruptable(300);
                break;
            }
            count++;
            if (count > max_count) {
                Tip.w("Receive time out");
                break;
            }
        }
        return cmd;
    }

    /**
     * The base read returns no bytes, so without an override every receive yields an empty packet
     * and receiveCommand returns null.
     */
    public Packet receivePacket() {
        // read whatever came in
        byte[] pac_payload = read();
        return new Packet(pac_payload);
    }

    public void reset() {
    }

    public void sendCommand(CommandDownlink cmd) {

        sendPacket(cmd.getPacket());
    }

    /**
     * MAC and then CRC are built on the packet before its bytes go out through sendRawPacket to
     * write.
     */
    public void sendPacket(Packet pkt) {
        pkt.buildMAC();
        pkt.buildCRC();
        sendRawPacket(pkt);
    }

    public void setCS(int cs) {
    }

    public void setCS(String sig) {
    }

    public void setDebugMode(int debug_level) {
    }

    /**
     * Sends the time as two bytes in a 0x09/0x11 command, with a leading zero byte when
     * util.IntToHex returns only one. It returns 1 when no reply arrives, 0 on a matching reply
     * with result 0, and 6 otherwise.
     */
    public int setSleepTime(int time) {
        if (protocolVer == 0) {
            return 6;
        }
        int result = 6;
        byte[] b = util.IntToHex(time);
        byte[] tmp = new byte[2];
        if (b.length == 1) {
            tmp[0] = (byte) 0x00;
            tmp[1] = b[0];
        } else {
            tmp[0] = b[0];
            tmp[1] = b[1];
        }
        Tip.d("time hex:" + util.byteArray2Hex(tmp));
        sendCommand(new CommandDownlink(0x09, 0x11, 10, tmp));
        CommandUplink cmdup = receiveCommandwithRetry(2, 5);
        if (cmdup == null) {
            result = 1;
        } else if (cmdup.command() == 0x09 && cmdup.subCommand() == 0x11 && cmdup.result() == 0x0) {
            result = cmdup.result();
        } else {
            Tip.d("setSleepTime 0911 error");
        }
        return result;
    }

    public void setULpara(byte r, byte eg, byte tg, byte er, byte tr, byte gain) {
    }

    public void set_peer_address(String address) {
    }

    public void shutDown() {
    }

    /**
     * Sleeps in 100 ms slices and throws POSInterrupt before any slice once isRunning is false.
     * millis is truncated to whole slices, so 250 sleeps 200 ms and anything under 100 does not
     * sleep at all.
     */
    public void sleep_ms_interruptable(int millis) throws POSInterrupt {
        int count = millis / 100;
        while (count-- > 0) {
            if (!isRunning)
                throw new POSInterrupt();
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }

    }

    public boolean start() {
        return true;
    }

    /**
     * The base write discards the bytes; subclasses override it with the real transport.
     */
    public void write(final byte[] buffer) {
    }


}
