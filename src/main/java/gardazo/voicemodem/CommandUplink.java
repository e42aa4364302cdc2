/*
 * Read-only view of a received packet: header fields come from bytes 0 to 4 (command, sub-command,
 * result, length), and payload accessors add OVERHEAD_LEN, so payload offset 0 is packet byte 5.
 * emptyCommand wraps a zero-length packet that callers test with isEmpty.
 */
package gardazo.voicemodem;

public class CommandUplink {

    public static final int OVERHEAD_LEN = 5;
    Packet p;

    public CommandUplink(Packet p) {
        this.p = p;
    }

    public static CommandUplink emptyCommand() {
        Packet p = new Packet(0);
        return new CommandUplink(p);
    }

    public byte command() {
        return p.getByte(0);
    }

    public byte subCommand() {
        return p.getByte(1);
    }

    public byte version() {
        return p.getProtocolVersion();
    }

    public byte result() {
        return p.getByte(2);
    }

    public int length() {
        // Masked to 0 to 255, so a length byte of 0x90 gives 144 rather than -112.
        return p.getByte(4) & 0xFF;
    }

    public byte getByte(int offset) {
        return p.getByte(offset+OVERHEAD_LEN);
    }

    public byte[] getBytes(int offset, int len) {
        byte[] data = new byte[len];
        for (int i=0; i<len; i++) {
            data[i] = p.getByte(i+offset+OVERHEAD_LEN);
        }
        return data;
    }

    public boolean validMAC() {
        return p.validMAC();
    }

    public boolean isEmpty() { return p.isEmpty(); }

    public byte[] getAllBytes() {
        return p.getBytes();
    }

}
