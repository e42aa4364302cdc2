/*
 * Default text, title, link and image address for sharing the app, kept as mutable statics that
 * any code can change for every later reader.
 */
package cyrabex.qmm.object;

/**
 * Constants to share
 */
public final class ShareConstants {

	public static int shareVersion = 0;
	public static String shareText = "我在用易收QPOS刷卡器收款，移动互联网时代的刷卡利器，速来围观！！！";
	public static String shareUrl = "http://m.payapp.example/intro/";
	public static String shareTitle = "QPOS，我的收款小伙伴";
	public static String shareImageUrl = "http://www.payapp.example/wp-content/uploads/2013/04/pic2.png";
}
