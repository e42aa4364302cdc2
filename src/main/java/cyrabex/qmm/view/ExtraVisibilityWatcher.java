/*
 * Ties the owner's extra view to the input's content. After every edit, the extra view becomes
 * VISIBLE when the text is non-empty and GONE when it is empty or null. Nothing happens while no
 * extra view is set.
 */
package cyrabex.qmm.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 监听内容变化，控制额外View的显示
 */
final class ExtraVisibilityWatcher implements TextWatcher {

	final MoneyTextWithExtra owner;
	ExtraVisibilityWatcher(MoneyTextWithExtra owner){
		this.owner = owner;
	}

	@Override
	public final void afterTextChanged(Editable paramEditable) {
		// 如果extra存在对象，当前输入框为空的时候隐藏extra，有内容的时候显示extra
		if (paramEditable != null
				&& !paramEditable.toString().equals("")) {
			if(owner.extraView != null){
				owner.extraView.setVisibility(View.VISIBLE);
			}
		}else{
			if(owner.extraView != null){
				// GONE rather than INVISIBLE also frees the space the extra view took in the
				// layout.
				owner.extraView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
	}
}
