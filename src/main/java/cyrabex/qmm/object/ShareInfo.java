/*
 * Mutable holder for a share's link, title, text and image address; this class only defines
 * setters, so it writes the values but never reads them.
 */
package cyrabex.qmm.object;

/**
 * Data class for transmitting share info
 *	
 */
public final class ShareInfo {
	private String url;	
	private String title;	
	private String content;	
	private String imageUrl;
	
	public final void setTitle(String title) {
		this.title = title;
	}
	public final void setContent(String content) {
		this.content = content;
	}
	public final void setUrl(String url) {
		this.url = url;
	}
	public final void setImageUrl(String url) {
		this.imageUrl = url;
	}
}
