/*
 * Declares eight named int compile-time constants whose values run consecutively from 2131361792
 * (abs__max_action_buttons) to 2131361799, well above R$id's highest value, 2131100073, so the two
 * tables never overlap.
 */
package app.login;

public final class R$integer {
    public static final int CASH_PIC_COUNTS = 2131361794;
    public static final int abs__max_action_buttons = 2131361792;
    public static final int default_circle_indicator_orientation = 2131361795;
    public static final int default_title_indicator_footer_indicator_style = 2131361796;
    public static final int default_title_indicator_line_position = 2131361797;
    public static final int default_underline_indicator_fade_delay = 2131361798;
    public static final int default_underline_indicator_fade_length = 2131361799;
    public static final int expandAnimaDuration = 2131361793;
}
