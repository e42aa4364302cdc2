package cyrabex.qmm.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import gardazo.voicemodem.ReaderSimulator;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's Bluetooth side of the reader stand-in in tests: every RFCOMM socket the app opens gets
 * the simulated reader on its far end (Robolectric hands out one socket until reset, so a closed one
 * is replaced). While switched off the reader refuses connections.
 */
public final class ReaderHost extends Thread {
	public static final String MAC = "00:11:22:33:44:55";
	public final ReaderSimulator reader;
	public volatile boolean on = true;
	private volatile boolean closed;

	public ReaderHost(ReaderSimulator reader) {
		this.reader = reader;
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN);
		setDaemon(true);
		start();
	}

	public void run() {
		try {
			BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
			while (!closed) {
				ShadowBluetoothDevice.reset();
				BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
				ShadowBluetoothSocket link = Shadow.extract(socket);
				if (!on) {
					socket.close();
					while (!on && !closed)
						sleep(20);
					continue;
				}
				Thread t = new Thread(() -> reader.serve(link.getOutputStreamSink(), link.getInputStreamFeeder()));
				t.setDaemon(true);
				t.start();
				while (!closed && !socket.isConnected())
					sleep(20);
				while (!closed && socket.isConnected())
					sleep(20);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void close() {
		closed = true;
	}

	/** Runs the main looper until the condition holds or the seconds pass (reader commands take seconds). */
	public static void waitFor(int seconds, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
