/*
 * Holds the two text views of one announcement row so a recycled row needs no new lookups.
 */
package cyrabex.qmm.activity;

import android.widget.TextView;

final class AnnounceViewHolder
{
	final AnnounceAdapter adapter;
	TextView              timeView;
	TextView              contentView;
	
	AnnounceViewHolder(final AnnounceAdapter a)
	{
		this.adapter=a;
	}
}
