/*
 * Turns user picks into canvas modes. The constructor fills the choice list from a per-tool flag
 * string, and action() maps the chosen label to the GeoCanvas mode constant of the same name, or
 * to undo. The undo button calls the canvas undo, and the move button resets the canvas mode.
 * isFixMode and resetChoice let other code read the checkbox and set the list back to MOVE_OBJECT.
 * The menu labels are also the keys matched in action(), so renaming a constant changes both the
 * shown text and the matching.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Rectangle;

/**
 * Toolbar holding the tool choice, an undo button, a move-mode button and the fix-mode checkbox.
 */
class GeoControl extends Panel{
  mworld m_ope;
  GeoCanvas m_canvas;
  String m_menuFlag;

  /**
   * Labels shown in the choice list. action() matches picks against them ignoring case, and their
   * order follows the positions in the menu flag string.
   */
  static final String BROWSE = "MOVE_OBJECT";
  static final String SET_VISIBLE = "HIDE_OBJECT";
  static final String CLEAR = "ERASE";
  static final String MK_BASICPOINT = "A_POINT";
  static final String MK_MIDPOINT = "A_MIDPOINT";
  static final String MK_INTERSECTION = "INTERSECT_POINT";
  static final String MK_SYMMETRICAL_POINT = "SYMMETRICAL_POINT";
  static final String MK_BASICLINE = "LINE";
  static final String MK_LINESEGMENT = "LINE_SEGMENT";
  static final String MK_RAY = "HALF_LINE";
  static final String MK_LINE2POINTS = "LINE_BY_2POINTS";
  static final String MK_PARALLELLINE = "PARALLEL_LINE";
  static final String MK_PERPENDICULARLINE = "VERTICAL_LINE";
  static final String MK_PERPEN_BISECTOR = "VERTICAL_BISECTOR";
  static final String MK_ANGLEBISECTOR = "ANGULAR_BISECTOR";
  static final String MK_TRIANGLE = "TRIANGLE";
  static final String MK_BASICCIRCLE = "CIRCLE";
  static final String MK_CIRCLE2 = "CIRCLE_BY_CENTER_AND_CIRCUMFERENCE";
  static final String MK_COMPASS = "COMPASS";
  static final String MK_ARC = "ARC";
  static final String MK_ANGLEMARK = "MARK_ANGLE";
  static final String MK_ANGLE = "ANGLE";
  static final String MK_LENGTH = "LENGTH";
  static final String DRAW_LOCUS = "LOCUS";
  static final String UNDO = "UNDO";

  Choice m_sentaku;
  Button m_undo,m_browse;
  Checkbox m_fixMode;
  /**
   * action() tells the two buttons apart by comparing the event's label with these strings, so
   * changing one text needs no other edit.
   */
  String m_btn1 = UNDO;
  String m_btn2 = BROWSE;

  /**
   * One static layout is shared by every GeoControl instance: a centred flow with 5-pixel gaps.
   */
  static LayoutManager dcLayout
    = new FlowLayout(FlowLayout.CENTER,5,5);
  
  /**
   * menuFlag is a string of '0'/'1' characters indexed by mode number: 0 is move, 21 angle, 22
   * length, 23 locus, and 24 the UNDO item. It must have at least 25 characters, or charAt(24)
   * throws.
   */
  public GeoControl(mworld ope, GeoCanvas canvas,String menuFlag){
    m_ope = ope;
    m_canvas = canvas;
    m_menuFlag = menuFlag;
    setLayout(dcLayout);
    m_sentaku = new Choice();
    add(m_sentaku);
    // every tool whose flag is '1' is offered in the menu, and flag 24 offers the UNDO item
    if(m_menuFlag.charAt(0)=='1') m_sentaku.addItem(BROWSE);
    if(m_menuFlag.charAt(1)=='1') m_sentaku.addItem(SET_VISIBLE);
    if(m_menuFlag.charAt(2)=='1') m_sentaku.addItem(CLEAR);
    if(m_menuFlag.charAt(3)=='1') m_sentaku.addItem(MK_BASICPOINT);
    if(m_menuFlag.charAt(4)=='1') m_sentaku.addItem(MK_MIDPOINT);
    if(m_menuFlag.charAt(5)=='1') m_sentaku.addItem(MK_INTERSECTION);
    if(m_menuFlag.charAt(6)=='1') m_sentaku.addItem(MK_SYMMETRICAL_POINT);
    if(m_menuFlag.charAt(7)=='1') m_sentaku.addItem(MK_BASICLINE);
    if(m_menuFlag.charAt(8)=='1') m_sentaku.addItem(MK_LINESEGMENT);
    if(m_menuFlag.charAt(9)=='1') m_sentaku.addItem(MK_RAY);
    if(m_menuFlag.charAt(10)=='1') m_sentaku.addItem(MK_LINE2POINTS);
    if(m_menuFlag.charAt(11)=='1') m_sentaku.addItem(MK_PARALLELLINE);
    if(m_menuFlag.charAt(12)=='1') m_sentaku.addItem(MK_PERPENDICULARLINE);
    if(m_menuFlag.charAt(13)=='1') m_sentaku.addItem(MK_PERPEN_BISECTOR);
    if(m_menuFlag.charAt(14)=='1') m_sentaku.addItem(MK_ANGLEBISECTOR);
    if(m_menuFlag.charAt(15)=='1') m_sentaku.addItem(MK_TRIANGLE);
    if(m_menuFlag.charAt(16)=='1') m_sentaku.addItem(MK_BASICCIRCLE);
    if(m_menuFlag.charAt(17)=='1') m_sentaku.addItem(MK_CIRCLE2);
    if(m_menuFlag.charAt(18)=='1') m_sentaku.addItem(MK_COMPASS);
    if(m_menuFlag.charAt(19)=='1') m_sentaku.addItem(MK_ARC);
    if(m_menuFlag.charAt(20)=='1') m_sentaku.addItem(MK_ANGLEMARK);
    if(m_menuFlag.charAt(21)=='1')
      m_sentaku.addItem(MK_ANGLE);
    if(m_menuFlag.charAt(22)=='1')
      m_sentaku.addItem(MK_LENGTH);
    if(m_menuFlag.charAt(23)=='1') m_sentaku.addItem(DRAW_LOCUS);
    if(m_menuFlag.charAt(24)=='1') m_sentaku.addItem(UNDO);
    // The buttons and checkbox are added after the choice, so FlowLayout places them to its right
    // in that order.
    m_undo = new Button(m_btn1);
    add(m_undo);
    m_browse = new Button(m_btn2);
    add(m_browse);
    m_fixMode = new Checkbox("FIX_MODE",true);
    add(m_fixMode);
  }
  public void paint(Graphics g){
    // bounds() gives the panel's size, so the raised light-grey 3D rectangle covers the whole
    // panel.
    Rectangle r = bounds();
    g.setColor(Color.lightGray);
    g.fill3DRect(0,0,r.width,r.height,true);
  }
  /**
   * True while the FIX_MODE checkbox is checked, which it is at start.
   */
  public boolean isFixMode(){
    return m_fixMode.getState();
  }
  /**
   * Only stat BROWSE changes the selection; any other value leaves it alone.
   */
  public void resetChoice(int stat){
    if(stat==GeoCanvas.BROWSE) m_sentaku.select(BROWSE);
  }
  public boolean action(Event e, Object arg){
    String label;
    if(e.target instanceof Choice){
      label = (String)arg;
      // The chain stops at the first match. An unknown label sets no mode but is still reported as
      // handled.
      if(label.equalsIgnoreCase(BROWSE)) m_canvas.setMode(GeoCanvas.BROWSE);
      else if(label.equalsIgnoreCase(SET_VISIBLE)) m_canvas.setMode(GeoCanvas.SET_VISIBLE);
      else if(label.equalsIgnoreCase(CLEAR)) m_canvas.setMode(GeoCanvas.CLEAR);
      else if(label.equalsIgnoreCase(MK_BASICPOINT)) m_canvas.setMode(GeoCanvas.MK_BASICPOINT);
      else if(label.equalsIgnoreCase(MK_MIDPOINT)) m_canvas.setMode(GeoCanvas.MK_MIDPOINT);
      else if(label.equalsIgnoreCase(MK_INTERSECTION)) m_canvas.setMode(GeoCanvas.MK_INTERSECTION);
      else if(label.equalsIgnoreCase(MK_SYMMETRICAL_POINT)) m_canvas.setMode(GeoCanvas.MK_SYMMETRICAL_POINT);
      else if(label.equalsIgnoreCase(MK_BASICLINE)) m_canvas.setMode(GeoCanvas.MK_BASICLINE);
      else if(label.equalsIgnoreCase(MK_LINESEGMENT)) m_canvas.setMode(GeoCanvas.MK_LINESEGMENT);
      else if(label.equalsIgnoreCase(MK_RAY)) m_canvas.setMode(GeoCanvas.MK_RAY);
      else if(label.equalsIgnoreCase(MK_LINE2POINTS)) m_canvas.setMode(GeoCanvas.MK_LINE2POINTS);
      else if(label.equalsIgnoreCase(MK_PARALLELLINE)) m_canvas.setMode(GeoCanvas.MK_PARALLELLINE);
      else if(label.equalsIgnoreCase(MK_PERPENDICULARLINE)) m_canvas.setMode(GeoCanvas.MK_PERPENDICULARLINE);
      else if(label.equalsIgnoreCase(MK_PERPEN_BISECTOR)) m_canvas.setMode(GeoCanvas.MK_PERPEN_BISECTOR);
      else if(label.equalsIgnoreCase(MK_ANGLEBISECTOR)) m_canvas.setMode(GeoCanvas.MK_ANGLEBISECTOR);
      else if(label.equalsIgnoreCase(MK_TRIANGLE)) m_canvas.setMode(GeoCanvas.MK_TRIANGLE);
      else if(label.equalsIgnoreCase(MK_BASICCIRCLE)) m_canvas.setMode(GeoCanvas.MK_BASICCIRCLE);
      else if(label.equalsIgnoreCase(MK_CIRCLE2)) m_canvas.setMode(GeoCanvas.MK_CIRCLE2);
      else if(label.equalsIgnoreCase(MK_COMPASS)) m_canvas.setMode(GeoCanvas.MK_COMPASS);
      else if(label.equalsIgnoreCase(MK_ARC)) m_canvas.setMode(GeoCanvas.MK_ARC);
      else if(label.equalsIgnoreCase(MK_ANGLEMARK)) m_canvas.setMode(GeoCanvas.MK_ANGLEMARK);
      else if(label.equalsIgnoreCase(MK_ANGLE)) m_canvas.setMode(GeoCanvas.MK_ANGLE);
      else if(label.equalsIgnoreCase(MK_LENGTH)) m_canvas.setMode(GeoCanvas.MK_LENGTH);
      else if(label.equalsIgnoreCase(DRAW_LOCUS)) m_canvas.setMode(GeoCanvas.DRAW_LOCUS);
      else if(label.equalsIgnoreCase(UNDO)) {
	// Picking UNDO from the list undoes the last step and then resets the mode with true, the same
	// way the move button does.
	m_canvas.undo(); m_canvas.resetMode(true);
      }
      // Every choice event is reported as handled, so AWT does not pass it further up the
      // component tree.
      return true;
    }
    else if(e.target instanceof Button){
      label = (String)arg;
      // The undo button only undoes and leaves the mode as it is, unlike the UNDO list item.
      if(label.equals(m_btn1)){
	m_canvas.undo();
      }
      else if(label.equals(m_btn2)){
	m_canvas.resetMode(true);
      }
    }
    // Button clicks and all other events return false, so they are passed on to the parent
    // container.
    return false;
  }
}
