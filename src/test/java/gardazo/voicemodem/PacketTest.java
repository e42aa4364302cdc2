package gardazo.voicemodem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PacketTest {
	static final byte[] KEY = {1, 2, 3, 4, 5, 6, 7, 8};
	static final byte[] PID = util.HexStringToByteArray("5001000000000042");
	static final byte[] TID = util.HexStringToByteArray("10000001000212345678");

	@After
	public void factoryKey() {
		Packet.setDesKey(new byte[8]);
	}

	/** A downlink frame as POS.sendPacket sends it. */
	private static byte[] sent(CommandDownlink command) {
		Packet p = command.getPacket();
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
		assertEquals(4, frame[14]);
		Packet p = new Packet(frame);
		assertTrue(p.isValid());
		assertTrue(p.validMAC());
		Packet.setDesKey(new byte[8]);
		assertFalse(p.validMAC());
		frame[12] ^= 1;
		assertFalse(p.isValid());
	}

	@Test
	public void readerAnswersTheTerminalIdUnderItsSessionKey() throws Exception {
		ReaderSimulator reader = new ReaderSimulator(PID, TID, new byte[8]);
		reader.sessionKey = KEY;
		byte[] corrupted = sent(new CommandDownlink(0x0A, 0x00, 10, 0));
		corrupted[corrupted.length - 1] ^= 1;
		ByteArrayOutputStream link = new ByteArrayOutputStream();
		link.write(corrupted);
		link.write(sent(new CommandDownlink(0x02, 0x00, 4, 0)));
		ByteArrayOutputStream answers = new ByteArrayOutputStream();
		reader.serve(new ByteArrayInputStream(link.toByteArray()), answers);

		// the corrupted frame got no answer
		assertEquals(1, reader.received.size());
		CommandUplink up = new CommandUplink(new Packet(answers.toByteArray()));
		assertTrue(new Packet(answers.toByteArray()).isValid());
		assertEquals(0x02, up.command());
		assertEquals(0, up.result());
		assertEquals(18, up.length());
		assertArrayEquals(PID, up.getBytes(0, 8));
		assertArrayEquals(TID, up.getBytes(8, 10));
		Packet.setDesKey(KEY);
		assertTrue(up.validMAC());
		Packet.setDesKey(new byte[] {8, 7, 6, 5, 4, 3, 2, 1});
		assertFalse(up.validMAC());
	}
}
