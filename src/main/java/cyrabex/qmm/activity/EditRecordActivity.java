/*
 * Lets the user edit one saved trade record, passed in the intent extra "bean". onCreate fills the
 * inputs from that record and sets up the label filter, the keyboard, the name suggestions, the
 * picture and the time picker panel. The listener objects it installs all receive this activity.
 * When saved, saveRecord checks the inputs, copies the edited values and the record's identifying
 * fields into a MerchantInfo, and hands it to MemberService. onActivityResult stores the chosen
 * picture in pictureIndex, and saveRecord uses it in place of the record's original picture.
 */
package cyrabex.qmm.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.login.R;
import cyrabex.qmm.adapter.FilterableTextAdapter;
import cyrabex.qmm.object.BaseActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.MerchantInfo;
import cyrabex.qmm.object.ToggleItem;
import cyrabex.qmm.object.TradeRecord;
import cyrabex.qmm.services.MemberService;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.EventLogger;
import cyrabex.qmm.util.ToastUtil;
import cyrabex.qmm.view.FilterView;
import cyrabex.qmm.view.KeyboardLayout;
import cyrabex.qmm.view.MoneyTextWithExtra;
import cyrabex.qmm.view.MoneyTouchFoucusLayout;

import com.widget.time.TimePickerDialog;
import com.widget.time.TimePickerOptions;

public class EditRecordActivity extends BaseActivity implements Handler.Callback {
    
    
    /**
     * Holds the chosen picture index as decimal text, set only by onActivityResult. It stays null
     * until the user picks a picture, and saveRecord then falls back to the record's referenceNo.
     */
    String pictureIndex;
    
    /**
     * The record being edited. onCreate finishes and returns when it is missing, so the code after
     * that check and saveRecord can read it without a null check.
     */
    TradeRecord sourceBean;
    private TextView profitLabel;

    private TextView amountLabel;

    private MoneyTouchFoucusLayout profitTouchLayout;

    private MoneyTouchFoucusLayout amountTouchLayout;
    
    /**
     * Storage format for the trade time, always 19 characters long. The cardNo length check in
     * onCreate and saveRecord's tradeTime both rely on it.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Display format used in timeText. saveRecord parses the displayed text with it and then
     * reformats the result with dateFormat before storing it.
     */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy年M月dd日 HH:mm:ss");
    private ProgressBar progressBar;
    
    private KeyboardLayout keyboard;
    
    /**
     * Label names from dataEngine. They feed the adapter behind nameInput's suggestions.
     */
    private ArrayList suggestions;
    private FilterableTextAdapter suggestionAdapter;
    AutoCompleteTextView nameInput;
    private ImageView pictureView;
    View panel;
    EditText noteInput;
    MoneyTextWithExtra amountInput;
    MoneyTextWithExtra profitInput;
    TextView timeText;
    View pickerContainer;
    private TimePickerDialog timePicker;
    /**
     * Starts as the moment the screen is created. onCreate replaces it only when the record's
     * cardNo parses as a dateFormat time.
     */
    Date recordDate = new Date();
    private View timeRow;
    Animation showAnimation;
    Animation hideAnimation;
    private Calendar calendar;
    MerchantInfo merchantInfo;
    Pattern commaPattern;

    ImageButton actionButton;
    /**
     * ToggleItem list from dataEngine.getSubLabels(). It is the list given to filterView, and
     * selectMatchingItems walks it.
     */
    ArrayList filterItems;
    FilterView filterView;
    Matcher matcher;

    /**
     * Static and given the activity explicitly, so listener objects can call it with the activity
     * they hold. The checks run in order: amount, then time, then profit. Each failure shows a
     * toast and leaves the screen open.
     */
    static void saveRecord(EditRecordActivity activity) {
        EventLogger.onEvent(activity, "DETAIL_EDIT");
        String amount = activity.amountInput.getText().toString();
        // An empty amount or a lone "." is rejected here, before the float comparison below would
        // have to parse it.
        if (!amount.equals("") && !amount.equals(".")) {
            activity.merchantInfo = new MerchantInfo();
            String note = activity.noteInput.getText().toString();
            String profit = activity.profitInput.getText().toString();
            String time = activity.timeText.getText().toString();
            // A displayed time shorter than 14 characters is refused with the date error toast,
            // and the record is not built.
            if (!time.equals("") && time.length() >= 14) {
                Date date = null;
                try {
                    date = activity.dateTimeFormat.parse(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String tradeTime = activity.dateFormat.format(date);
                // Profit may be empty, and only a lone "." is refused. The next branch compares
                // the two values only when both are non-empty, so amount "10" with profit "12" is
                // refused while an empty profit passes.
                if (profit != null && profit.equals(".")) {
                    ToastUtil.show(activity, "毛利输入有误");
                } else if (amount.length() > 0 && profit.length() > 0
                        && Float.parseFloat(profit) > Float.parseFloat(amount)) {
                    ToastUtil.show(activity, "喵~输入毛利有误");
                } else {
                    // A newly chosen picture wins. Otherwise the record keeps the picture index it
                    // was loaded with, taken from referenceNo.
                    if (activity.pictureIndex != null && !activity.pictureIndex.equals("")) {
                        activity.merchantInfo.setRemark(activity.pictureIndex);
                    } else {
                        activity.merchantInfo.setRemark(activity.sourceBean.getReferenceNo());
                    }
                    // The MerchantInfo setters carry record fields under unrelated names: email
                    // holds the profit, address the amount, merchantName the note, bankCode the
                    // trade time and cardHolder the name text.
                    activity.merchantInfo.setEmail(profit);
                    activity.merchantInfo.setTerminalId(BaseApplication.getSelectedAccount());
                    if (amount != null) {
                        // The amount text goes through CommonUtils.yuanToFen and is stored as
                        // text. onCreate displays batchNo through formatCentsToAmount, the reverse
                        // direction.
                        activity.merchantInfo.setAddress(new StringBuilder(String.valueOf(CommonUtils.yuanToFen(amount))).toString());
                    }
                    activity.merchantInfo.setMerchantName(note);
                    activity.merchantInfo.setStatus(2);
                    activity.merchantInfo.setBankCode(tradeTime);
                    // The record's terminalNo, amount and cardType are passed back unchanged, so
                    // the service gets the same identifiers the record list supplied.
                    activity.merchantInfo.setPhone(activity.sourceBean.getTerminalNo());
                    // the local row (_id) the service updates, as the record list read it
                    activity.merchantInfo.setCardNo(activity.sourceBean.getTradeType());
                    activity.merchantInfo.setOperatorId(activity.sourceBean.getAmount());
                    activity.merchantInfo.setBankAccount(activity.sourceBean.getCardType());
                    // This overwrites the account (openid) set above, so the record keeps the
                    // account it was loaded with.
                    activity.merchantInfo.setTerminalId(activity.sourceBean.getMerchantNo());
                    activity.merchantInfo.setCardHolder(activity.nameInput.getText().toString());
                    MerchantInfo record = activity.merchantInfo;
                    // the edited record is saved by the background service
                    Intent intent = new Intent(activity, MemberService.class);
                    // The service receives the record under "tradebean" together with delHandler
                    // set to 1.
                    intent.putExtra("tradebean", record);
                    intent.putExtra("delHandler", 1);
                    activity.startService(intent);
                    ToastUtil.show(activity, "编辑成功！");
                    // Both flags are set right after the service starts, before its work is known
                    // to be done. This way the screens read them once this one closes.
                    BaseApplication.needsRefresh = true;
                    BaseApplication.tradeSummaryChanged = true;
                    // Other activities are closed first through the application, then this one.
                    BaseApplication.instance.finishActivitiesExceptPayment();
                    activity.finish();
                }
            } else {
                ToastUtil.show(activity, "日期有误");
            }
        } else {
            ToastUtil.show(activity, "请输入收入金额");
        }
    }

    /**
     * Only turns matching items on and never clears others. Every item whose label equals s is
     * enabled, and a null s matches none.
     */
    public final void selectMatchingItems(String s) {
        for(int i = 0; i < filterItems.size(); i++) {
            ToggleItem item = (ToggleItem)filterItems.get(i);
            if(item.getLabel() != null && item.getLabel().equals(s)) {
                item.setEnabled(true);
            }
        }
    }

    @Override
    public boolean handleMessage(Message arg0) {
        // Runs only if the activity is not already finishing. It hides the progress bar and closes
        // the same way a successful save does. Returning false lets the Handler's own
        // handleMessage run too.
        if(!isFinishing()) {
            if(progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }
            BaseApplication.instance.finishActivitiesExceptPayment();
            finish();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 10 with resultCode 100 is handled. The "which" extra, defaulting to 0,
        // picks the icon shown here and is remembered as text for saveRecord.
        if(requestCode == 10 && resultCode == 100) {
            int which = data.getIntExtra("which", 0);
            Bitmap bitmap = CashPicChooseActivity.loadIconBitmap(this ,which);
            pictureView.setImageBitmap(bitmap);
            pictureIndex = new StringBuilder(String.valueOf(which)).toString();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_cash);
        // Without a record there is nothing to edit. The return keeps the rest of onCreate from
        // reading a null sourceBean.
        sourceBean = (TradeRecord)getIntent().getSerializableExtra("bean");
        if(sourceBean == null) {
            ToastUtil.show(this, "数据为空");
            finish();
            return;
        }

        ActionBar actionBar = getActionBar();
        actionBar.setCustomView(R.layout.action_bar_normal);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        View view = actionBar.getCustomView();
        view.findViewById(R.id.actionbar_back_img).setOnClickListener(new EditRecordCloseClickListener(this));
        TextView textView = (TextView)view.findViewById(R.id.actionbar_title_text);
        if(sourceBean != null) {
            // terminalNo "9" gets the expense title, and the end of onCreate hides the profit row
            // for it. Any other value gets the income title.
            if(sourceBean.getTerminalNo().equals("9")) {
                textView.setText("编辑支出");
            }else {
                textView.setText("编辑收入");
            }
        }
        
        // The same list is handed to filterView, so both show and toggle the same ToggleItem
        // objects.
        filterItems  = BaseApplication.dataEngine.getSubLabels();
        filterView = (FilterView)findViewById(R.id.step_one_filterview);
        filterView.resetTextSize();
        filterView.clearNormalColor();
        filterView.setSelectedColor(this.getResources().getColor(R.color.my_orange));
        filterView.setLargeHorizontalSpacing();
        filterView.setLargeVerticalSpacing();
        filterView.setOnItemSelectedListener(new EditRecordPhraseSelectListener(this));
        filterView.setItems(filterItems);
        
        this.keyboard = (KeyboardLayout)this.findViewById(R.id.step_one_keyboard);
        this.keyboard.setKeyboardListener(new EditRecordInputActionListener(this));
        
        suggestions = BaseApplication.dataEngine.getLabelNames();
        
        nameInput = (AutoCompleteTextView)findViewById(R.id.step_one_name);
        nameInput.addTextChangedListener((new EditRecordTagTextWatcher(this, (byte)0)));
        if(sourceBean != null) {
            // The record's message fills the name field unless it is empty or the literal text
            // "null". The cursor is placed after the last character.
            if(sourceBean.getMessage() != null && !sourceBean.getMessage().equals("") && !sourceBean.getMessage().equals("null")) {
                nameInput.setText(sourceBean.getMessage());
                nameInput.setSelection(sourceBean.getMessage().length());
            }
        }
        suggestionAdapter = new FilterableTextAdapter(this, suggestions);
        this.nameInput.setAdapter(this.suggestionAdapter);
        // With a threshold of 1, suggestions appear as soon as one character has been typed.
        this.nameInput.setThreshold(1);
        findViewById(R.id.step_one_add_remark_label).setVisibility(View.GONE);
        
        amountLabel = (TextView)findViewById(R.id.cash_amount_label);
        profitLabel = (TextView)findViewById(R.id.cash_profit_label);
        profitInput = (MoneyTextWithExtra)findViewById(R.id.step_one_cash_profit);
        // Each money input is paired with its label, and each touch layout below is given its
        // input, so touching the row targets that field.
        profitInput.setExtraView(profitLabel);
        amountInput = (MoneyTextWithExtra)findViewById(R.id.step_one_cash_amount);
        amountInput.setExtraView(amountLabel);
        amountInput.requestFocus();
        
        amountTouchLayout = (MoneyTouchFoucusLayout)findViewById(R.id.step_one_cash_amount_touch_layout);
        amountTouchLayout.setInput(amountInput);
        profitTouchLayout = (MoneyTouchFoucusLayout)findViewById(R.id.step_one_cash_profit_touch_layout);
        profitTouchLayout.setInput(profitInput);
        
        this.pictureView = (ImageView)this.findViewById(R.id.step_one_cash_pic);

        // referenceNo holds the picture index as decimal text. A non-numeric value would make
        // Integer.parseInt throw here.
        if(sourceBean.getReferenceNo() != null && !sourceBean.getReferenceNo().equals("") && !sourceBean.getReferenceNo().equals("null")){
           Bitmap bitmap = CashPicChooseActivity.loadIconBitmap(this,Integer.parseInt(sourceBean.getReferenceNo()));
           if(bitmap != null) pictureView.setImageBitmap(bitmap);
        }
        // The same view is looked up again by id. The record's date field carries the profit text,
        // which is shown as is.
        profitInput = (MoneyTextWithExtra)this.findViewById(R.id.step_one_cash_profit);
        if(sourceBean.getDate() != null && !sourceBean.getDate().equals("null")){
           profitInput.setText(sourceBean.getDate());
        }
        

        amountInput = (MoneyTextWithExtra)this.findViewById(R.id.step_one_cash_amount);
        // batchNo holds the stored amount. It is formatted for display and the cursor is put at
        // its end.
        if(sourceBean.getBatchNo() != null && !sourceBean.getBatchNo().equals("null")){
           String amount = CommonUtils.formatCentsToAmount(sourceBean.getBatchNo());
           amountInput.setText(amount);
           amountInput.setSelection(amount.length());
        }
        // terminalNo "0" makes the amount read-only: it can't be clicked or focused, including by
        // touch.
        if(sourceBean.getTerminalNo() != null && sourceBean.getTerminalNo().equals("0") && !sourceBean.getTerminalNo().equals("null")){
           amountInput.setClickable(false);
           amountInput.setFocusable(false);
           amountInput.setFocusableInTouchMode(false);
        }
        this.noteInput = (EditText)findViewById(R.id.step_one_add_remark);
        // The record's status field carries the note text.
        if(sourceBean.getStatus() != null && !sourceBean.getStatus().equals("null")){
           noteInput.setText(sourceBean.getStatus());
        }

        pictureView.setOnClickListener(new EditRecordIconClickListener(this));

        findViewById(R.id.step_two_submit_btn).setOnClickListener(new EditRecordAddCashClickListener(this));
        this.timeText = (TextView)this.findViewById(R.id.step_one_time_now);
        calendar = Calendar.getInstance();
        // Only a 19-character cardNo, the length of dateFormat's output, is parsed into
        // recordDate; otherwise it keeps the time the screen opened.
        if(sourceBean != null && !sourceBean.getCardNo().equals("") && sourceBean.getCardNo().length() == 19){
             try{
                this.recordDate = dateFormat.parse(sourceBean.getCardNo());
             }catch (ParseException e) {
                e.printStackTrace();
             }
        }
        // timeText always starts in display format, either from the parsed cardNo or from the
        // creation time.
        this.timeText.setText(dateTimeFormat.format(recordDate));
        this.timeRow = this.findViewById(R.id.step_one_time_row);
        // Tapping the time row goes to the panel toggle listener. The slide animations below have
        // their own listeners for the panel's show and hide.
        timeRow.setOnClickListener(new EditRecordPanelToggleListener(this));
        panel = findViewById(R.id.step_one_menu_container);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
        hideAnimation.setAnimationListener(new EditRecordAnimationListener(this));
        // Each of the three text inputs gets its own focus listener object.
        amountInput.setOnFocusChangeListener(new EditRecordFocusListener(this));
        profitInput.setOnFocusChangeListener(new EditRecordSecondFocusListener(this));
        noteInput.setOnFocusChangeListener(new EditRecordThirdFocusListener(this));
        actionButton = (ImageButton)findViewById(R.id.btn_step_close);
        actionButton.setOnClickListener(new EditRecordCloseClickListener(this));
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        showAnimation.setAnimationListener(new EditRecordPanelAnimationListener(this));
        // The displayed time is parsed back to seed the calendar and the picker. Because it was
        // just written with dateTimeFormat, it round-trips to recordDate to the second.
        String s = timeText.getText().toString();
        Date date = null;
        try {
           date = dateTimeFormat.parse(s);
        }catch (ParseException e) {
           e.printStackTrace();
        }
        calendar.setTime(date);
        pickerContainer = findViewById(R.id.step_one_menu_container);
        TimePickerOptions pickerOptions = new TimePickerOptions(this);
        // The picker lives in the menu container and writes the chosen time into timeText. That
        // text is what saveRecord later parses.
        timePicker = new TimePickerDialog(pickerContainer, timeText);
        timePicker.options = pickerOptions.getOptions();
        int i = calendar.get(Calendar.HOUR_OF_DAY);
        int j = calendar.get(Calendar.MINUTE);
        timePicker.setTime(date, i, j);
        // The time panel starts hidden and is shown only through the time row.
        panel.setVisibility(View.INVISIBLE);
        if(sourceBean.getTerminalNo().equals("9")) {
             findViewById(R.id.step_one_cash_profit_touch_layout).setVisibility(View.GONE);
          }
        commaPattern = Pattern.compile("，");
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
