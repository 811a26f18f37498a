package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    /** <p>Must be a color value, in the format of <code>#<i>rgb</i></code>,
<code>#<i>argb</i></code>, <code>#<i>rrggbb</i></code>, or
<code>#<i>aarrggbb</i></code>.
<p>This may also be a reference to a
resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
    */
    public static final int cardBackgroundColor = 0x7f0400a7;
    /** <p>Must be a dimension value, which is a floating point number appended with a
unit such as "<code>14.5sp</code>".
Available units are: px (pixels), dip (device independent pixels),
sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
<p>This may also be a reference to a
resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
    */
    public static final int cardCornerRadius = 0x7f0400a8;
    /** <p>Must be a dimension value, which is a floating point number appended with a
unit such as "<code>14.5sp</code>".
Available units are: px (pixels), dip (device independent pixels),
sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
<p>This may also be a reference to a
resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
    */
    public static final int cardElevation = 0x7f0400a9;
    /** <p>Must be a dimension value, which is a floating point number appended with a
unit such as "<code>14.5sp</code>".
Available units are: px (pixels), dip (device independent pixels),
sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
<p>This may also be a reference to a
resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
    */
    public static final int cardMaxElevation = 0x7f0400ab;
    /** <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
<p>This may also be a reference to a
resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
    */
    public static final int cardPreventCornerOverlap = 0x7f0400ac;
    /** <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
<p>This may also be a reference to a
resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
    */
    public static final int cardUseCompatPadding = 0x7f0400ad;
    public static final int cardViewStyle = 0x7f0400ae;
    /** <p>Must be a dimension value, which is a floating point number appended with a
unit such as "<code>14.5sp</code>".
Available units are: px (pixels), dip (device independent pixels),
sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
<p>This may also be a reference to a
resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
    */
    public static final int contentPadding = 0x7f04012f;
    /** <p>Must be a dimension value, which is a floating point number appended with a
unit such as "<code>14.5sp</code>".
Available units are: px (pixels), dip (device independent pixels),
sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
<p>This may also be a reference to a
resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
    */
    public static final int contentPaddingBottom = 0x7f040130;
    /** <p>Must be a dimension value, which is a floating point number appended with a
unit such as "<code>14.5sp</code>".
Available units are: px (pixels), dip (device independent pixels),
sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
<p>This may also be a reference to a
resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
    */
    public static final int contentPaddingLeft = 0x7f040132;
    /** <p>Must be a dimension value, which is a floating point number appended with a
unit such as "<code>14.5sp</code>".
Available units are: px (pixels), dip (device independent pixels),
sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
<p>This may also be a reference to a
resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
    */
    public static final int contentPaddingRight = 0x7f040133;
    /** <p>Must be a dimension value, which is a floating point number appended with a
unit such as "<code>14.5sp</code>".
Available units are: px (pixels), dip (device independent pixels),
sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
<p>This may also be a reference to a
resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
    */
    public static final int contentPaddingTop = 0x7f040135;

    private attr() {}
  }
  public static final class color {
    public static final int cardview_dark_background = 0x7f06004b;
    public static final int cardview_light_background = 0x7f06004c;
    public static final int cardview_shadow_end_color = 0x7f06004d;
    public static final int cardview_shadow_start_color = 0x7f06004e;

    private color() {}
  }
  public static final class dimen {
    public static final int cardview_compat_inset_shadow = 0x7f070081;
    public static final int cardview_default_elevation = 0x7f070082;
    public static final int cardview_default_radius = 0x7f070083;

    private dimen() {}
  }
  public static final class style {
    public static final int Base_CardView = 0x7f100030;
    public static final int CardView = 0x7f100134;
    public static final int CardView_Dark = 0x7f100135;
    public static final int CardView_Light = 0x7f100136;

    private style() {}
  }
  public static final class styleable {
    private styleable() {}

    /** <p>This symbol is the offset where the <code>{@link android.R.attr#minWidth}</code>
      attribute's value can be found in the <code>CardView</code> array.
      */
    public static final int CardView_android_minWidth = 0;
    /** <p>This symbol is the offset where the <code>{@link android.R.attr#minHeight}</code>
      attribute's value can be found in the <code>CardView</code> array.
      */
    public static final int CardView_android_minHeight = 1;
    public static final int CardView_cardBackgroundColor = 2;
    public static final int CardView_cardCornerRadius = 3;
    public static final int CardView_cardElevation = 4;
    public static final int CardView_cardMaxElevation = 5;
    public static final int CardView_cardPreventCornerOverlap = 6;
    public static final int CardView_cardUseCompatPadding = 7;
    public static final int CardView_contentPadding = 8;
    public static final int CardView_contentPaddingBottom = 9;
    public static final int CardView_contentPaddingLeft = 10;
    public static final int CardView_contentPaddingRight = 11;
    public static final int CardView_contentPaddingTop = 12;
    /** Attributes that can be used with a CardView.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #CardView_android_minWidth android:minWidth}</code></td><td></td></tr>
       <tr><td><code>{@link #CardView_android_minHeight android:minHeight}</code></td><td></td></tr>
       <tr><td><code>{@link #CardView_cardBackgroundColor cardBackgroundColor}</code></td><td></td></tr>
       <tr><td><code>{@link #CardView_cardCornerRadius cardCornerRadius}</code></td><td></td></tr>
       <tr><td><code>{@link #CardView_cardElevation cardElevation}</code></td><td></td></tr>
       <tr><td><code>{@link #CardView_cardMaxElevation cardMaxElevation}</code></td><td></td></tr>
       <tr><td><code>{@link #CardView_cardPreventCornerOverlap cardPreventCornerOverlap}</code></td><td></td></tr>
       <tr><td><code>{@link #CardView_cardUseCompatPadding cardUseCompatPadding}</code></td><td></td></tr>
       <tr><td><code>{@link #CardView_contentPadding contentPadding}</code></td><td></td></tr>
       <tr><td><code>{@link #CardView_contentPaddingBottom contentPaddingBottom}</code></td><td></td></tr>
       <tr><td><code>{@link #CardView_contentPaddingLeft contentPaddingLeft}</code></td><td></td></tr>
       <tr><td><code>{@link #CardView_contentPaddingRight contentPaddingRight}</code></td><td></td></tr>
       <tr><td><code>{@link #CardView_contentPaddingTop contentPaddingTop}</code></td><td></td></tr>
       </table>
       @see #CardView_android_minWidth
       @see #CardView_android_minHeight
       @see #CardView_cardBackgroundColor
       @see #CardView_cardCornerRadius
       @see #CardView_cardElevation
       @see #CardView_cardMaxElevation
       @see #CardView_cardPreventCornerOverlap
       @see #CardView_cardUseCompatPadding
       @see #CardView_contentPadding
       @see #CardView_contentPaddingBottom
       @see #CardView_contentPaddingLeft
       @see #CardView_contentPaddingRight
       @see #CardView_contentPaddingTop
     */
    public static final int[] CardView = {
      0x0101013f, 0x01010140, 0x7f0400a7, 0x7f0400a8,
      0x7f0400a9, 0x7f0400ab, 0x7f0400ac, 0x7f0400ad,
      0x7f04012f, 0x7f040130, 0x7f040132, 0x7f040133,
      0x7f040135
    };
  }
}
