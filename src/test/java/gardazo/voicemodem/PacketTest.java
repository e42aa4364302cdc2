/*
 * Checks the voice-modem packet framing: a swipe command with four fields is built, given its MAC
 * and CRC as in sending, then parsed back and verified. The DES key is static state in Packet, so
 * the test sets it before building and the @After method resets it.
 */
package gardazo.voicemodem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PacketTest {
	static final byte[] KEY = {1, 2, 3, 4, 5, 6, 7, 8};

	@After
	public void factoryKey() {
		// Resets the static key after every test, so a key set in one test does not carry over to
		// the next.
		Packet.setDesKey(new byte[8]);
	}

	/** A downlink frame as POS.sendPacket sends it. */
	private static byte[] sent(CommandDownlink command) {
		Packet p = command.getPacket();
		// The MAC is built before the CRC, so the CRC also covers the MAC bytes.
		p.buildMAC();
		p.buildCRC();
		return p.getBytes();
	}

	@Test
	public void swipeCommandCarriesItsFieldsWithCrcAndMac() {
		Packet.setDesKey(KEY);
		Map m = new HashMap();
		m.put("mode", new byte[] {1});
		m.put("random", "100".getBytes());
		m.put("money", "3132".getBytes());
		m.put("extra", "source".getBytes());
		byte[] frame = sent(new CommandDownlink(0x02, 0x88, 60, m));

		// mode, then each field after its length byte, from byte 9
		assertEquals(1 + 4 + 5 + 7, frame[4]);
		assertEquals(5 + 17 + 9, frame.length);
		// Counting from byte 9: mode is at 9, random's length 3 at 10 and its bytes at 11 to 13,
		// so byte 14 is money's length, 4.
		assertEquals(4, frame[14]);
		Packet p = new Packet(frame);
		assertTrue(p.isValid());
		assertTrue(p.validMAC());
		Packet.setDesKey(new byte[8]);
		// A MAC made under KEY must not verify once the key changes.
		assertFalse(p.validMAC());
		// The flip lands in random's data bytes, and the test expects p to see the change to
		// frame, so the CRC check fails.
		frame[12] ^= 1;
		assertFalse(p.isValid());
	}
}
