/*
 * Builds outgoing command packets with a fixed layout: byte 0 command, 1 sub-command, 2 protocol
 * version, 3 zero, 4 body length, and the body from index 9. Each Packet is sized OVERHEAD_LEN +
 * body + 9, leaving four bytes between header and body and five after it; a 17-byte body gives a
 * 31-byte packet with the body at 9 to 25. The constructors differ only in where the body comes
 * from; the fill and byte accessors count positions from OVERHEAD_LEN.
 */
package gardazo.voicemodem;

import java.util.Map;

public class CommandDownlink {

    public static final int OVERHEAD_LEN = 5;
    Packet p;

    /**
     * Sizes the packet for data_length but writes no body; callers fill it through setByte or the
     * gen methods.
     */
    public CommandDownlink(int command, int sub_command, int protocol_version, int data_length) {
        p = new Packet(OVERHEAD_LEN+data_length+9);

        p.setByte(0, command);
        p.setByte(1, sub_command);
        p.setByte(2, protocol_version);
        p.setByte(3, 0);
        p.setByte(4, data_length);


        Tip.d("CommandDownlink: "+util.byteArray2Hex(p.getBytes()));
    }

    public CommandDownlink(int command, int sub_command, int protocol_version, Map m) {

        byte[] temp_data_array=new byte[256];

        int data_length=0;
        byte[] temp_data=null;
        int pos=0;

        // Only trade requests (0x02 with sub-command 8 or 0x88) read the map; any other command
        // gets an empty body and length 0. Body: mode byte, then random, money and extra each as a
        // one-byte length plus its bytes; strings of 4, 3 and 6 bytes give 1+5+4+7 = 17. The
        // staging array holds 256 bytes, so a larger body throws during the copy.
        if((command==0x02)&&((sub_command==0X08)||(sub_command==0X88))) {

            temp_data = (byte[]) m.get("mode");
            temp_data_array[pos]=temp_data[0];
            pos++;
            data_length+=1;
            temp_data = (byte[]) m.get("random");
            temp_data_array[pos]=(byte) (temp_data.length);
            pos++;
            data_length+=1;
            System.arraycopy(temp_data, 0, temp_data_array, pos, (temp_data.length));
            pos+=temp_data.length;
            data_length=data_length+(temp_data.length);
            temp_data = (byte[]) m.get("money");
            temp_data_array[pos]=(byte) (temp_data.length);
            pos++;
            data_length+=1;
            System.arraycopy(temp_data, 0, temp_data_array, pos, (temp_data.length));
            pos+=temp_data.length;
            data_length=data_length+(temp_data.length);
            temp_data = (byte[]) m.get("extra");
            temp_data_array[pos]=(byte) (temp_data.length);
            pos++;
            data_length+=1;
            System.arraycopy(temp_data, 0, temp_data_array, pos, (temp_data.length));
            pos+=temp_data.length;
            data_length=data_length+(temp_data.length);
        }

        p = new Packet(OVERHEAD_LEN+data_length+9);

        p.setByte(0, command);
        p.setByte(1, sub_command);
        p.setByte(2, protocol_version);
        p.setByte(3, 0);
        p.setByte(4, data_length);
        System.arraycopy(temp_data_array, 0, p.getBytes(), 9, data_length);

        Tip.d("CommandDownlink: " + util.byteArray2Hex(p.getBytes()));
    }

    public CommandDownlink(int command, int sub_command, int protocol_version, byte[] body) {
        int data_length = body.length;
        p = new Packet(OVERHEAD_LEN+data_length+9);

        p.setByte(0, command);
        p.setByte(1, sub_command);
        p.setByte(2, protocol_version);
        p.setByte(3, 0);
        p.setByte(4, data_length);

        System.arraycopy(body, 0, p.getBytes(), 9, data_length);
        Tip.d("CommandDownlink: "+util.byteArray2Hex(p.getBytes()));
    }

    public void genRandom() {
        for (int i=OVERHEAD_LEN; i<p.len(); i++) {
            long now = System.currentTimeMillis();
            byte v = (byte)now;
            p.setByte(i, v);
        }
    }

    public void genAA() {
        for (int i=OVERHEAD_LEN; i<p.len(); i++) {
            byte v = (byte)0xaa;
            p.setByte(i, v);
        }
    }

    public void genFF() {
        for (int i=OVERHEAD_LEN; i<p.len(); i++) {
            byte v = (byte)0xff;
            p.setByte(i, v);
        }
    }

    public void gen55() {
        for (int i=OVERHEAD_LEN; i<p.len(); i++) {
            byte v = (byte)0x55;
            p.setByte(i, v);
        }
    }

    /**
     * Offset 0 here is packet byte 5, the first byte after the header, not the body start at 9.
     */
    public byte getByte(int offset) {
        return p.getByte(offset+OVERHEAD_LEN);
    }

    public void setByte(int offset, int b) {
        p.setByte(offset+OVERHEAD_LEN, b);
    }

    public Packet getPacket(){
        return p;
    }
}
