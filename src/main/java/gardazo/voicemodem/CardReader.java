/*
 * Drives a card reader terminal through a transport: the private constructor picks a POS
 * implementation from the mode number and stores it in the static thePOS, and the static factories
 * keep a single CardReader around it. Each operation brackets its exchange with thePOS.start() and
 * shutDown(), sends a CommandDownlink, and turns the CommandUplink reply into one of the integer
 * status constants. A trade is split in two steps. doTradeEx or doTradeEx0300 sends the request
 * and leaves the transport started, then waitUser or waitUser0300 reads the answer and shuts it
 * down. Replies are kept in three uplink fields that the getters slice into hex strings.
 */
package gardazo.voicemodem;

import java.util.HashMap;
import java.util.Map;

/**
 * @see POSUsb
 * @see POSFsk
 */
public class CardReader {
    // return value
    public final static   int SUCCESS        = 0; // success
    /**
     * The value 1 is also returned as a bare literal by the private trade and terminal-ID helpers
     * for a missing or empty reply, and doTradeEx and doTradeEx0300 retry exactly on that value.
     */
    public final static   int TIMEOUT        = 1; // time out
    public final static   int MACERROR       = 2; // mac error
    public final static   int NOTSUPPORTED   = 4; // command not supported
    public final static   int FAILURE        = 6; // command failure
    public final static   int SHUTDOWN       = 7; // shutdown
    public final static   int SUCCESSJS2	 = 8; // command success js2
    public final static   int QPOSSECERROR	 = 9; // qpos security error
    public final static   int UNKNOWNERROR	 = 10; // unknown error
    public final static   int IOCONNFAILURE	 = 11; // io connection failure

    // trade result
    public final static   int  USERCANCEL    = 3; // user cancel
    /**
     * waitUser and waitUser0300 return the literal 5, this value, when the reply's result byte is
     * 0x01; likewise the literal 9 they return for 0x0E equals QPOSSECERROR.
     */
    public final static   int CMDTIMEOUT     = 5; // command time out

    // pos mode
    public final static   int AUTOMODE       = -1; // AUTO mode
    public final static   int FSKMODE        = 0; // FSK mode
    public final static   int PSKMODE        = 1; // PSK mode
    public final static   int BLUETOOTHMODE  = 2; // BLUETOOTH mode
    public final static   int USBMODE        = 3; // USB mode
    public final static   int UARTMODE       = 4; // UART mode

    /**
     * Empty string returned by doDirectTransfer and by the trade-result getters when the matching
     * reply field still holds an empty command.
     */
    public final static String NOTAVAILABLE = "";

    /**
     * Static, so every CardReader shares it; each construction overwrites it, which is why
     * changeReader shuts the current one down first.
     */
    private static POS thePOS;
    private static CardReader theCardReader=null;

    /**
     * Each uplink starts as an empty command and is replaced only when a matching reply arrives,
     * so getters that test isEmpty return NOTAVAILABLE until then.
     */
    private CommandUplink terminalIdUplink =null;
    private CommandUplink tradeResultUplink=null;
    private CommandUplink cardNoUplink=null;

    private int pos_mode;

    /**
     * @return the CardReader
     * @see CardReader
     */
    public static CardReader changeReader(int pos_mode){
        // Always builds a fresh reader; when one exists, its transport is shut down before the
        // constructor replaces thePOS.
        if(theCardReader==null){
            theCardReader=new CardReader(pos_mode);
        }
        else{
            shutDown();
            POS.sleep(0);
            theCardReader=new CardReader(pos_mode);
        }
        POS.sleep(0);
        return theCardReader;
    }

    /**
     * exit
     */
    public static void exit(){
        if(thePOS!=null){
            thePOS.exit();
        }
    }

    /**
     * get cardReader instance,default PSKMODE
     *
     * @return the CardReader
     * @see CardReader
     */
    public static CardReader getInstance() {

        // Uses mode 1 (PSKMODE) and, unlike getInstance(int), does not set debug mode 2; an
        // existing reader is returned whatever its mode.
        if (theCardReader == null) {
            theCardReader = new CardReader(1);
        }
        return theCardReader;
    }

    /**
     * get cardReader instance
     * get cardReader instance, AUDIOMODE-1,USBMODE-3
     *
     * @return the CardReader
     * @see CardReader
     */
    public static CardReader getInstance(int pos_mode) {

        // The mode argument only matters on the first call; later calls return the existing reader
        // unchanged. If construction leaves thePOS null the reader is discarded and null returned,
        // so callers must check the result.
        if (theCardReader == null) {
            theCardReader = new CardReader(pos_mode);
            if(thePOS==null){
                theCardReader=null;
            }
            else{
                thePOS.setDebugMode(2);
            }
        }
        return theCardReader;
    }

    /**
     * shutdown
     */
    public static void shutDown() {
        if(thePOS!=null)
            thePOS.shutDown();
    }

    /**
     * Any mode other than 0 to 4, AUTOMODE (-1) included, falls through to a plain POS. Bluetooth
     * and UART take instances from their getInstance factories, the other modes a new object.
     */
    private CardReader(int pos_mode) {
        this.pos_mode = pos_mode;

        if (pos_mode == FSKMODE) {
            thePOS=new POSFsk();
        }
        else if (pos_mode == PSKMODE) {
            thePOS=new POSPsk();
        }
        else if (pos_mode == BLUETOOTHMODE) {
            thePOS=POSBluetooth.getInstance();
        }
        else if(pos_mode == USBMODE){
            thePOS=new POSUsb();
        }
        else if(pos_mode == UARTMODE){
            thePOS=POSUart.getInstance();
        }
        else{
            thePOS=new POS();
        }
        terminalIdUplink = CommandUplink.emptyCommand();
        tradeResultUplink = CommandUplink.emptyCommand();
        cardNoUplink = CommandUplink.emptyCommand();
    }

    /**
     * Direct transfer is not available; always returns an empty string.
     *
     * @return NOTAVAILABLE
     */
    public String doDirectTransfer(String apdu_data) {
        return NOTAVAILABLE;

    }

    public int doGetTerminalID() {
        return doGetTerminalID(1);
    }

    /**
     * One request/reply round on an already started transport: sends command 0x02, sub-command 0,
     * protocol version 4, no data, and keeps a non-empty reply as the terminal ID. Returns 1 for a
     * missing or empty reply and SHUTDOWN if the wait is interrupted; the caller owns start and
     * shutDown.
     */
    private int _doGetTerminalID() {

        int tran_result = 1;

        CommandDownlink dc = new CommandDownlink(0x02, 0, 4, 0);
        thePOS.sendCommand(dc);
        CommandUplink uc;

        try {
            uc = thePOS.receiveCommandwithRetry_interruptable(1, 3);
        } catch (POSInterrupt pi) {
            pi.printStackTrace();
            return SHUTDOWN;
        }

        if(uc!=null){
            if (uc.isEmpty()) {
                Tip.d("empty response for 0200");
            }
            else
            {
                terminalIdUplink = uc;
                tran_result = SUCCESS;
            }
        }else{
            Tip.d("_doGetTerminalID timeout");
        }
        return (tran_result);
    }

    public int doGetTerminalID(int timeout_secend) {

        int tran_result = TIMEOUT;
        if (thePOS.start() == true) {
            // timeout_secend counts attempts, not seconds: with 3, up to three rounds run and the
            // first SUCCESS stops the loop; with 0 none run and the result stays TIMEOUT.
            for (int i=0; i<timeout_secend; i++) {
                tran_result=_doGetTerminalID();
                if (tran_result == SUCCESS)
                {
                    break;
                }
            }
            // Collapses every non-success, SHUTDOWN included, to TIMEOUT, so callers only ever see
            // SUCCESS, TIMEOUT or IOCONNFAILURE.
            if (tran_result != SUCCESS) {
                tran_result = TIMEOUT;
            }
            thePOS.shutDown();
        } else {
            tran_result = IOCONNFAILURE;
            thePOS.shutDown();
        }
        return (tran_result);

    }

    /**
     * The return value of start is not checked here, unlike doGetTerminalID; the result comes
     * straight from the transport's own security command.
     */
    public int doSecurityCommand(byte[] apdu_data) {
        int tran_result = 0;

        thePOS.start();
        tran_result=thePOS.doSecurityCommand(apdu_data);
        thePOS.shutDown();
        return (tran_result);


    }



    public int doSecurityCommandOneStep(String apdu_data) {
        int tran_result = 0;
        thePOS.start();
        tran_result=thePOS.doSecurityCommandOneStep(apdu_data);
        thePOS.shutDown();
        return tran_result;
    }

    /**
     * waitUser runs only when sending succeeded, since only then is the transport still started
     * and awaiting the answer; any failure code from doTradeEx is passed through.
     */
    public int doTrade(String random, int top_mode, String trade_type, String trade_time, int iso_type, int timeout_secend) {
        int tran_result = doTradeEx(random, top_mode, trade_type, trade_time, iso_type);
        return tran_result==SUCCESS?waitUser(timeout_secend, iso_type):tran_result;
    }

    /**
     * Sends the 0x03 request without a terminal-ID query first and without waiting; on success the
     * transport stays started for waitUser0300 to read and shut down. Returns 0 when sent or 11
     * (IOCONNFAILURE) when start fails.
     */
    public int doTrade0300(String random, int top_mode, String trade_type, String trade_time, int iso_type) {
        int tran_result=1;
        if (thePOS.start() == true) {
            Map m = new HashMap();
            byte[] temp_mode=new byte[1];
            temp_mode[0]=(byte)top_mode;
            byte[] temp_random = random.getBytes();
            byte[] temp_trade_type = trade_type.getBytes();
            byte[] temp_trade_time = trade_time.getBytes();
            m.put("mode", temp_mode);
            m.put("random", temp_random);
            m.put("money", temp_trade_type);
            m.put("extra", temp_trade_time);

            CommandDownlink dc = new CommandDownlink(0x03, 0, iso_type, m);

            thePOS.sendCommand(dc);
            tran_result = 0;
        } else {
            tran_result = 11;
            thePOS.shutDown();
        }
        return tran_result;
    }

    public int doTradeEx(String random, int top_mode, String trade_type, String trade_time, int iso_type) {

        int tran_result = 0;

        tran_result = _doTradeEx(  random,  top_mode,  trade_type,  trade_time,  iso_type);
        // Retries once, and only for the bare 1 code; the second attempt's result is returned as
        // is, even if it is 1 again.
        if(tran_result == 1){
            tran_result = _doTradeEx(  random,  top_mode,  trade_type,  trade_time,  iso_type);
            Tip.w("0288 Time out one time");
        }


        return tran_result;
    }

    private int _doTradeEx(String random, int top_mode, String trade_type, String trade_time, int iso_type) {

        int tran_result = 1;
        // Protocol version 0 needs a terminal-ID exchange first; doGetTerminalID starts and shuts
        // the transport itself and returns only SUCCESS, TIMEOUT or IOCONNFAILURE, so the two
        // checks below cover every failure.
        if(thePOS.getProtocolVersion() == 0){
            //need to do 0200 first
            int o200_iRet = doGetTerminalID();
            if(o200_iRet == 1){
                return  tran_result;
            }
            if(o200_iRet == IOCONNFAILURE){
                return IOCONNFAILURE;
            }
        }

        if (thePOS.start() == true) {
            // The four keys feed CommandDownlink's body builder, which writes mode, then random,
            // money and extra each after a one-byte length; trade_type goes under money and
            // trade_time under extra.
            Map m = new HashMap();
            byte[] temp_mode=new byte[1];
            temp_mode[0]=(byte)top_mode;
            byte[] temp_random = random.getBytes();
            byte[] temp_trade_type = trade_type.getBytes();
            byte[] temp_trade_time = trade_time.getBytes();
            m.put("mode", temp_mode);
            m.put("random", temp_random);
            m.put("money", temp_trade_type);
            m.put("extra", temp_trade_time);

            // Version 0 sends sub-command 8 and returns without waiting; the trade answer is read
            // later by waitUser.
            if(thePOS.getProtocolVersion() == 0){
                CommandDownlink dc = new CommandDownlink(0x02, 8, iso_type, m);
                thePOS.sendCommand(dc);
                tran_result = 0;
            }
            else{
                // Other versions send sub-command 0x88, and the terminal first answers with a
                // terminal-ID reply taken as the acknowledgment and stored in terminalIdUplink.
                CommandDownlink dc = new CommandDownlink(0x02, 0x88, iso_type, m);
                thePOS.sendCommand(dc);
                CommandUplink uc;

                try {
                    uc = thePOS.receiveCommandwithRetry_interruptable(1, 4);
                } catch (POSInterrupt pi) {
                    thePOS.shutDown();
                    pi.printStackTrace();
                    return SHUTDOWN;
                }

                // The transport is reset after every receive, before the reply is checked, whether
                // or not one arrived.
                thePOS.reset();

                // A missing or empty acknowledgment shuts the transport and returns 1, which makes
                // doTradeEx try once more; on success the transport is left started for waitUser.
                if(uc!=null){
                    if (uc.isEmpty()) {
                        thePOS.shutDown();
                        Tip.w("Empty response for 0288? Giving up");
                        return 1;
                    } else {
                        terminalIdUplink = uc;
                        Tip.d("Got 0200 as 0288 ACK");
                        tran_result = 0;
                    }
                }else{
                    thePOS.shutDown();
                    Tip.w("No 0200 from QPOS for 0288? Giving up");
                    return 1;
                }
            }
        } else {
            tran_result = 11;
            thePOS.shutDown();
        }
        return tran_result;
    }

    public int doTradeEx0300(String random, int top_mode, String trade_type, String trade_time, int iso_type) {

        int tran_result = 0;

        tran_result = _doTradeEx0300(  random,  top_mode,  trade_type,  trade_time,  iso_type);
        if(tran_result == 1){
            tran_result = _doTradeEx0300(  random,  top_mode,  trade_type,  trade_time,  iso_type);
            Tip.w("0300 Time out one time");
        }


        return tran_result;
    }

    private int _doTradeEx0300(String random, int top_mode, String trade_type, String trade_time, int iso_type) {
        int tran_result = 1;
        // Unlike _doTradeEx, this always runs the terminal-ID exchange first, whatever the
        // protocol version.
        tran_result = doGetTerminalID();
        if(IOCONNFAILURE == tran_result)
        {
            return IOCONNFAILURE;
        }
        if (tran_result == 1)
        {
            return tran_result;
        }
        if (thePOS.start() == true) {
            Map m = new HashMap();
            byte[] temp_mode=new byte[1];
            temp_mode[0]=(byte)top_mode;
            byte[] temp_random = random.getBytes();
            byte[] temp_trade_type = trade_type.getBytes();
            byte[] temp_trade_time = trade_time.getBytes();
            m.put("mode", temp_mode);
            m.put("random", temp_random);
            m.put("money", temp_trade_type);
            m.put("extra", temp_trade_time);
            CommandDownlink dc = new CommandDownlink(0x03, 0, iso_type, m);
            thePOS.sendCommand(dc);
            tran_result = 0;
        } else {
            tran_result = 11;
            thePOS.shutDown();
        }
        return tran_result;
    }

    /**
     * Waits for the trade answer on the transport left started by doTradeEx and shuts it down
     * afterwards, except when the wait is interrupted. A null reply gives 1.
     */
    public int waitUser(int timeout_second, int iso_type) {
        int tran_result = 1;
        CommandUplink uc;
        try {
            uc = thePOS.receiveCommandwithRetry_interruptable(timeout_second, iso_type);
        } catch (POSInterrupt pi) {
            pi.printStackTrace();
            return SHUTDOWN;
        }

        thePOS.shutDown();

        if(uc!=null){
            Tip.d("uc.result : " + uc.result());
            // The MAC check comes before any result code, so a reply with a bad MAC is MACERROR
            // even if it reports a cancel.
            if (uc.validMAC() == false) {
                tran_result = MACERROR;
            } else if (uc.result() ==0x0A) {
                tran_result = USERCANCEL;
            } else if (uc.result() ==  (byte) 0xF6) {
                tran_result = NOTSUPPORTED;
            } else if (uc.result() ==  0x01) {
                tran_result = 5;
            } else if (uc.result() ==  0x0E) {
                tran_result = 9;
            } else {
                // Only a reply for sub-command 8 or 0x88 is kept as the trade result, and it is
                // stored before its result byte is checked, so an unrecognised result still
                // replaces tradeResultUplink but returns UNKNOWNERROR.
                if ((uc.subCommand() ==  8) || (uc.subCommand() ==  (byte) 0x88)) {
                    tradeResultUplink = uc;
                    if (uc.result() ==  (byte) 0x80) {
                        return SUCCESSJS2;
                    } else if (uc.result() == 0) {
                        return SUCCESS;
                    }
                }
                tran_result = UNKNOWNERROR;
            }
        }
        return (tran_result);


    }

    /**
     * Same mapping as waitUser but with no MAC check, and only a reply with command 0x03 and
     * sub-command 0 is stored, in cardNoUplink. The second argument goes to the receive call where
     * waitUser passes iso_type.
     */
    public int waitUser0300(int timeout_second, int protocolVersion) {
        int tran_result = 1;
        CommandUplink uc;
        try {
            uc = thePOS.receiveCommandwithRetry_interruptable(timeout_second, protocolVersion);
        } catch (POSInterrupt pi) {
            pi.printStackTrace();
            return SHUTDOWN;
        }

        thePOS.shutDown();
        if(uc!=null){
            Tip.d("uc.result : " + uc.result());
            if (uc.result() ==0x0A) {
                tran_result = USERCANCEL;
            } else if (uc.result() ==  (byte) 0xF6) {
                tran_result = NOTSUPPORTED;
            } else if (uc.result() ==  0x01) {
                tran_result = 5;
            } else if (uc.result() ==  0x0E) {
                tran_result = 9;
            } else {
                if ((uc.command() ==  0x03)&&(uc.subCommand() ==  0x00)) {
                    cardNoUplink = uc;
                    if (uc.result() ==  (byte) 0x80) {
                        return SUCCESSJS2;
                    } else if (uc.result() == 0) {
                        return SUCCESS;
                    }
                }
                tran_result = UNKNOWNERROR;
            }
        }
        return (tran_result);
    }

    /**
     * Besides the transport, any non-zero level turns on the static Tip.isTesting flag, and zero
     * turns it off.
     */
    public void setDebugMode(int log) {
        thePOS.setDebugMode(log);
        if(log!=0){
            Tip.isTesting=true;
        }
        else{
            Tip.isTesting=false;
        }
    }

    public void setCS(int rate) {
        thePOS.setCS(rate);
    }

    public void powerOff() {
        thePOS.powerOff();
    }

    /**
     * getTerminalIDStr_TID
     *
     * @return TID
     */
    public String getTerminalIDTid() {
        // Payload bytes 8 to 17 of the stored terminal-ID reply, counted after the five-byte
        // header, as hex.
        byte[] r1=terminalIdUplink.getBytes(8, 10);
        String r=util.byteArray2Hex(r1);
        return (r);
    }

    /**
     * @return all bytes of the terminal ID response as hex
     */
    public String getTerminalIDData() {
        return (util.byteArray2Hex(terminalIdUplink.getAllBytes()));
    }

    /**
     * getTerminalIDStr_PID
     *
     * @return PID
     */
    public String getTerminalIDPid() {
        // Payload bytes 0 to 7, just before the ten bytes getTerminalIDTid reads.
        byte[] r1=terminalIdUplink.getBytes(0, 8);
        String r=util.byteArray2Hex(r1);
        return (r);
    }

    public int getMode() {
        return (pos_mode);
    }

    public int setSleepTime(int time) {
        return (thePOS.setSleepTime(time));
    }

    /**
     * @return all bytes of the trade result as hex
     */
    public String getTradeResultAllData() {
        if(tradeResultUplink.isEmpty()) return NOTAVAILABLE;
        return (util.byteArray2Hex(tradeResultUplink.getAllBytes()));
    }

    /**
     * @return card info
     */
    public String getTradeResultCardInfo() {
        if(tradeResultUplink.isEmpty()) return NOTAVAILABLE;
        // The first payload byte is the card block's length L, and the block returned includes
        // that byte: for L = 0x13 the result is 20 bytes, offsets 0 to 19.
        byte m_length = tradeResultUplink.getByte(0);
        return (util.byteArray2Hex(tradeResultUplink.getBytes(0, (m_length+1))));
    }

    /**
     * @return card number
     */
    public String getTradeResultCardNO() {
        if(cardNoUplink.isEmpty()) return NOTAVAILABLE;
        // Decodes the whole payload of the card-number reply as text in the platform default
        // charset, not as hex like the other getters.
        return (new String(cardNoUplink.getBytes(0, cardNoUplink.length())));
    }

    /**
     * @return card password block
     */
    public String getTradeResultCardPwd() {
        if(tradeResultUplink.isEmpty()) return NOTAVAILABLE;
        byte m_length = tradeResultUplink.getByte(0);
        // The twelve bytes right after the card block: with L = 0x13 they start at offset 20.
        return (util.byteArray2Hex(tradeResultUplink.getBytes(m_length+1, 12)));
    }

    /**
     * @return TerminalID
     */
    public String getTradeResultTerminalID() {
        if(tradeResultUplink.isEmpty()) return NOTAVAILABLE;
        // The trailer is located from the header's length: the last 8 bytes are the MAC, the 10
        // before them the terminal ID and the 8 before those the PSAM ID; for length 60 they start
        // at 52, 42 and 34.
        int offset = tradeResultUplink.length()-8-10;
        return (util.byteArray2Hex(tradeResultUplink.getBytes(offset, 10)));
    }

    /**
     * @return PSAM ID
     */
    public String getTradeResultPsamID() {
        if(tradeResultUplink.isEmpty()) return NOTAVAILABLE;
        int offset = tradeResultUplink.length()-8-10-8;
        return (util.byteArray2Hex(tradeResultUplink.getBytes(offset, 8)));
    }

    /**
     * @return MAC
     */
    public String getTradeResultMacString() {
        if(tradeResultUplink.isEmpty()) return NOTAVAILABLE;
        int offset = tradeResultUplink.length()-8;
        return (util.byteArray2Hex(tradeResultUplink.getBytes(offset, 8)));
    }

    /**
     * @return POS version
     */
    public String getVersion() {
        // Each of these info queries wraps a single transport call in start and shutDown and
        // ignores the return value of start.
        thePOS.start();
        String result = thePOS.getPOSVersion();
        thePOS.shutDown();
        return result;
    }

    /**
     * @return UID
     */
    public String getUID() {
        thePOS.start();
        String result = thePOS.getUID();
        thePOS.shutDown();
        return result;
    }
    /**
     * @return POS CPU1 version
     */
    public String getCPU1Version() {
        thePOS.start();
        String result = thePOS.getPOSCPU1Version();
        thePOS.shutDown();
        return result;
    }

    /**
     * A static call on Packet, not tied to this reader's transport or mode.
     */
    public void setDesKey(byte[] key){
        Packet.setDesKey(key);
    }

    public void set_peer_address(String pa){
        thePOS.set_peer_address(pa);
    }

    public void sleep(int milliseconds){
        POS.sleep(milliseconds);
    }
}
