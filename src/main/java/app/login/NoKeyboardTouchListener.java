/*
 * Lets an EditText react to a touch, such as placing the cursor, without bringing up the soft
 * keyboard: its input type is set to TYPE_NULL while it handles the event and is then restored.
 */
package app.login;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public final class NoKeyboardTouchListener implements View.OnTouchListener {
    private EditText editText;

    public NoKeyboardTouchListener(EditText abc) {
        editText = abc;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int inType = editText.getInputType();
        editText.setInputType(InputType.TYPE_NULL);
        editText.onTouchEvent(event);
        editText.setInputType(inType);
        // Returning true consumes the event, so v's own onTouchEvent is not called afterwards.
        return true;
    }

}
