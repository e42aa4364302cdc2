/*
 * Feeds an announcement list from the activity's notifications list, where each item is a map read
 * for its "time" and "content" keys. getView reuses a row view and its holder when the list passes
 * one back, then fills the time text. It turns the first <link>...</link> span in the content into
 * an HTML anchor that can be tapped, and shows any other content as plain text.
 */
package cyrabex.qmm.activity;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;

import app.login.R;

final class AnnounceAdapter extends BaseAdapter
{
	final AnnounceActivity activity;

	AnnounceAdapter(final AnnounceActivity activity)
	{
		super();
		this.activity=activity;
	}

    @Override
    public final int getCount()
    {
        // A null list counts as empty, so the list shows no rows before the activity has loaded
        // notifications.
        if(this.activity.notifications==null)
        	return 0;
        
        
        return this.activity.notifications.size();
    }

    @Override
    public final Object getItem(final int arg0) {
        
        // The position itself is returned, boxed as an Integer, not the map at that position.
        return arg0;
    }

    @Override
    public final long getItemId(final int arg0) {
        
        return arg0;
    }

    @Override
    public final View getView(final int pos, final View view, final ViewGroup vg) {
        View result=view;
        AnnounceViewHolder holder;
        
        if (result==null)
        {
        	// A holder is made only for a new row; setTag below keeps it with the view so later
        	// binds skip the findViewById lookups.
        	holder=new AnnounceViewHolder(this);
        	result=this.activity.getLayoutInflater().inflate(R.layout.item_announce, null);
        	
        	holder.timeView=(TextView)result.findViewById(R.id.time);
        	holder.contentView=(TextView)result.findViewById(R.id.content);
        	
        	result.setTag(holder);
        }
        else
        	holder=(AnnounceViewHolder)result.getTag();
        
        
        
        final HashMap<String,Object> entry=(HashMap<String,Object>)activity.notifications.get(pos);
        
        holder.timeView.setText(String.valueOf(entry.get("time")));
        final String message=String.valueOf(entry.get("content"));
        
        final int index1=message.indexOf("<link>");
        // The search for the closing tag starts just past the six-character opening tag. For "see
        // <link>x.com</link> now", index1 is 4, index2 is 15, the link is "x.com" and msg2 is "
        // now".
        final int index2=message.indexOf("</link>", index1+6);
        
        // a <link>...</link> span becomes a clickable anchor
        if (index1!=-1 && index2!=-1)
        {
        	
        	final String link=message.substring(index1+6, index2);
        	final String msg1=message.substring(0, index1);
        	final String msg2=message.substring(index2+7);
        	// The link text goes unchanged into both the href and the visible anchor text, and a
        	// space follows the anchor.
        	final String content =   msg1+"<a href=\""+link+"\">"+link+"</a> "+msg2;

        	holder.contentView.setText(Html.fromHtml(content));
        	// Without LinkMovementMethod the anchor would look like a link but would not respond
        	// to taps.
        	holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else
        	holder.contentView.setText(message);
        
        return result;
    }

}
