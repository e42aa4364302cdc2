/*
 * Static helpers for hex text and byte arrays, GBK encoding, XOR checksums, subarray copies, and
 * the music stream volume. Hex parsing and printing both use the HEXES table. IntToHex writes an
 * int as big-endian bytes, and byteArrayToInt reads such bytes back into an int. Both turnUpVolume
 * methods set the volume to a level out of 10 times the stream maximum; the level comes from
 * getProperVolume or from the caller.
 */
package gardazo.voicemodem;

import android.content.Context;
import android.media.AudioManager;

import java.io.UnsupportedEncodingException;

public class util {
	static final String HEXES = "0123456789ABCDEF";

	/**
	 * Returns the GBK bytes of the string (for example, two bytes per Chinese character), or null
	 * if the GBK charset is unsupported.
	 */
	public static byte[] CNToHex(String str) {
		byte[] pwdBytes = null;
		// 换GBK字符
		try {
			pwdBytes = str.getBytes("GBK");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		return pwdBytes;

	}

	public static byte[] HexStringToByteArray(String strIn) {
		if (strIn == null || strIn.equals("")) {
			return null;
		}

		// Odd-length input gets a leading zero, so "ABC" becomes "0ABC" and decodes to {0x0A,
		// 0xBC}; null or empty input returns null.
		if (strIn.length() == 1 || strIn.length() % 2 != 0) {
			strIn = "0" + strIn;
		}
		strIn = strIn.toUpperCase();

		int tgtLen = strIn.length() / 2;
		char[] charArray = strIn.toCharArray();
		byte[] byteArray = new byte[tgtLen];
		for (int t = 0; t < tgtLen; ++t) {
			int k = t * 2;
			// The high nibble comes from the even position and the low nibble from the next one;
			// charToByte gives -1 for any character outside 0-9A-F.
			byteArray[t] = (byte) ((charToByte(charArray[k]) << 4) | charToByte(charArray[k + 1]));
		}

		return byteArray;
	}

	/**
	 * Values 0 to 9 become one byte, for example 7 gives {0x07}. Larger values go through hex
	 * text: 300 gives "12c", then {0x01, 0x2C}. A negative value gives eight hex digits, so -1
	 * gives four 0xFF bytes.
	 */
	public static byte[] IntToHex(int n) {
		String strin = "";
		if (n >= 0 && n < 10) {
			strin = "0" + n;
		} else {
			strin = Integer.toHexString(n);
		}
		return util.HexStringToByteArray(strin);
	}

	/**
	 * XOR of length bytes starting at beginPos; length 0 returns 0, and a range past the array end
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static byte XorByteStream(byte[] stream, int beginPos, int length) {
		byte tmp = 0;
		for (int i = 0; i < length; i++) {
			tmp ^= stream[beginPos + i];
		}
		return tmp;
	}

	/**
	 * Uppercase hex with no separators, two digits per byte; {0x0A, (byte) 0xFF} gives "0AFF", and
	 * null gives null.
	 */
	public static String byteArray2Hex(byte[] bytes) {
		if (bytes != null) {
			final StringBuilder hex = new StringBuilder(2 * bytes.length);
			for (final byte b : bytes) {
				// Masking after the byte is widened to int removes the sign bits, so a byte such
				// as 0xFF still yields the digits F and F.
				hex.append(HEXES.charAt((b & 0xF0) >> 4)).append(
						HEXES.charAt((b & 0x0F)));
			}
			return hex.toString();
		} else
			return null;

	}

	/**
	 * Reads the bytes big-endian, so {0x01, 0x2C} gives 300; with more than four bytes, only the
	 * last four remain after the shifts.
	 */
	public static int byteArrayToInt(byte[] bytes) {

		int n = 0;
		for (int i = 0; i < bytes.length; i++) {
			n <<= 8;
			n |= bytes[i] & 0xFF;
		}

		return (int) n;
	}

	private static byte charToByte(char c) {

		return (byte) HEXES.indexOf(c);

	}

	/**
	 * @param data
	 *            输入byte数组
	 * @param start
	 *            截取开始下标
	 * @return byte数组
	 */

	public static byte[] get(byte[] data, int start) {

		// Copies from start to the end of the array; a start outside the array throws.
		return get(data, start, data.length - start);

	}

	/**
	 * @param data
	 *            输入byte数组
	 * @param start
	 *            截取开始下标
	 * @param length
	 *            截取长度
	 * @return byte数组
	 */

	public static byte[] get(byte[] data, int start, int length) {

		// Copies length bytes from start into a new array; a range outside data makes
		// System.arraycopy throw IndexOutOfBoundsException.
		byte[] d = new byte[length];
		System.arraycopy(data, start, d, 0, length);
		return d;

	}

	public static String getHexString(byte[] b) {
		String result = "";
		StringBuffer sb = new StringBuffer("");

		for (int i = 0; i < b.length; i++) {
			// Adding 0x100 guarantees three hex digits, and dropping the first one pads to two:
			// 0x0A gives 266, then "10a", then "0a".
			sb.append("0x" + Integer.toString((b[i] & 0xff) + 0x100, 16)
					.substring(1) + ",");
		}
		// Removes the trailing comma; for example {0x0A, (byte) 0xFF} gives "0x0a,0xff", and an
		// empty array gives "".
		result = sb.length() == 0 ? "" : sb.substring(0, sb.length() - 1);
		return result;
	}

	/**
	 * Returns a level out of 10. The per-model table is used when the v == "" test is true;
	 * otherwise the VO value from voicemodem.cfg is parsed, and Integer.parseInt throws on
	 * non-numeric text.
	 */
	private static int getProperVolume() {
		int propervolume;
		String mphoneInfo = android.os.Build.MODEL;// 手机型号
		String brand = android.os.Build.BRAND;
		Tip.i(mphoneInfo);
		Tip.i(brand);
		Config config = new Config("voicemodem.cfg");
		String v = config.getKey("VO");
		if (v == "") {
			// The brand checks only log a message and do not change the volume level.
			if (brand.equals("MOTO") || brand.equals("MOTO_RTEU")
					|| brand.equals("motorola")) {
				Tip.i("MOTO 4");
			}
			if (brand.equals("google")) {
				Tip.i("google 8");
			}
			if (mphoneInfo.equals("OMAP_SS")) {
				propervolume = 6;
				Tip.i("Volume for OMAP_SS is 6");
			} else if (mphoneInfo.equals("Lenovo A366t")) {
				propervolume = 10;
				Tip.i("Volume for Lenovo A366t is 10");
			} else if (mphoneInfo.equals("Lenovo A66t")) {
				propervolume = 8;
				Tip.i("Volume for Lenovo A66t is 8");
			} else if (mphoneInfo.equals("U9200")) {
				propervolume = 8;
				Tip.i("Volume for U9200 is 8");
			} else if (mphoneInfo.equals("LG-P970")) {
				propervolume = 10;
				Tip.i("Volume for LG-P970 is 10");
			} else if (mphoneInfo.equals("HUAWEI T8600")) {
				propervolume = 4;
				Tip.i("Volume for HUAWEI T8600 is 4");
			} else if (mphoneInfo.equals("C8500")) {
				propervolume = 8;
				Tip.i("Volume for HUAWEI C8500 is 8");
			} else if (mphoneInfo.equals("ZTE U970")) {
				propervolume = 4;
				Tip.i("Volume for ZTE U970 is 4");
			} else if (mphoneInfo.equals("ZTE U930")) {
				propervolume = 4;
				Tip.i("Volume for ZTE U930 is 4");
			} else if (mphoneInfo.equals("MT887")) {
				propervolume = 4;
				Tip.i("Volume for MT887 is 4");
			}else if (mphoneInfo.equals("Coolpad W706")) {
				propervolume = 8;
				Tip.i("Volume for W706 is 8");
			}else {
				propervolume = 10;
				Tip.i(mphoneInfo + " 10");
			}
		} else {
			Tip.i("Trying Volume: " + v);
			propervolume = Integer.parseInt(v);
		}

		return propervolume;
	}

	public static String lineNumber() {
		// Takes the frame at index 3 of the current thread's stack; which method that is depends
		// on how many runtime frames come before this method.
		StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
		return caller.getClassName() + " " + caller.getMethodName() + " "
				+ caller.getLineNumber() + " ";
	}

	/**
	 * Prints uppercase hex pairs to standard output with no separators or line break, so the
	 * output of consecutive calls runs together.
	 */
	public static void printHexString(byte[] b) {
		for (int i = 0; i < b.length; i++) {
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			System.out.print(hex.toUpperCase());
		}

	}

	public static void turnUpVolume(Context context) {

		AudioManager mAudioManager;

		mAudioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);// 创建一个AudioManager对象

		int mMax_Volume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 获得最大音量

		// Integer arithmetic rounds down: a maximum of 15 with level 8 gives 120 / 10 = 12.
		int Volume = mMax_Volume * getProperVolume() / 10;
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Volume,
				AudioManager.FLAG_PLAY_SOUND);// 设置音量

	}
	/**
	 * Sets the music volume to the given number of tenths of its maximum.
	 * @param method
	 *     volume level out of 10
	 */
	public static void turnUpVolume(Context context,int method) {

		AudioManager mAudioManager;

		mAudioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);// 创建一个AudioManager对象

		int mMax_Volume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 获得最大音量

		// A maximum of 15 with method 5 gives 75 / 10 = 7.
		int Volume = mMax_Volume * method / 10;
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Volume,
				AudioManager.FLAG_PLAY_SOUND);// 设置音量
		
	}

}
