/*
 * Shows a one-line help text for the current tool in a white label that fills the panel.
 * showMessage(int) looks up the text by mode number, and showMessage(String) shows any given text.
 * The constructor starts with the move-tool help.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.Panel;

class GeoMessage extends Panel{
  /**
   * There is one entry per tool, 24 in all, in the same order as the menu flag positions in
   * GeoControl. showMessage(int) with n below 0 or above 23 throws ArrayIndexOutOfBoundsException.
   */
  private String[] mess = {
    "(MOVE_OBJECT)move point, line, line segment, circle,etc. by dragging",
    "(HIDE_OBJECT) -- make any object appear or disappear by clicking",
    "(ERASE) -- erase any object by clicking",
    "(A_POINT) -- plot a point by clicking",
    "(A_MIDPOINT) -- make a midpoint by clicking 2 end points",
    "(INTERSECT_POINT) -- make intersect point(s) by clicking 2 lines or line and circle",
    "(SYMMETRICAL_POINT) -- make the opponent symmetric point by clicking a point and the point of symmetry or by clicking a point and the axis of symmetry",
    "(LINE) -- make a line by dragging",
    "(LINE_SEGMENT) -- make a line segment by clicking 2 points",
    "(HALF_LINE) -- make a half line by dragging",
    "(LINE_BY_2POINTS) -- drw a line by clicking 2 points",
    "(PARALLEL_LINE) -- make a parrallel line by clicking a point and a line",
    "(VERTICAL_LINE) -- make a vertical line by clicking a point and a line",
    "(VERTICAL_BISECTOR) -- draw a vertical line which bisect a line defined by 2 clicked points",
    "(ANGULAR_BISECTOR) -- draw the angular bisector of the angle defined by 3 clicked points",
 
    "(TRIANGLE) -- form a triangle by clicking 3 points",
    "(CIRCLE) -- form a circle by dragging",
    "(CIRCLE_BY_CENTER_AND_CIRCUMFERENCE) -- form a circle by clicking the cnter of circle and a point on circumference",
    "(COMPASS) -- form a circle by clicking 2 points for defining a radius and another point for the center of circle",
    "(ARC) -- make an arc by clicking 3 points",
    "(MARK_ANGLE) -- mark the angle by clicking 3 points",
    "(ANGLE) -- show the angle of 3 clicked points",
    "(LENGTH) -- show the length between 2 clicked points",
    "(LOCUS) -- show the locus of the first clicked point by dragging its relevant object"
  };
  
  mworld m_ope;
  Label m_label;
  LayoutManager layout = new BorderLayout();
  public GeoMessage(mworld ope){
    m_ope = ope;
    setLayout(layout);
    m_label = new Label();
    m_label.setBackground(Color.white);
    // Placing the label in the BorderLayout centre stretches it over the whole panel.
    add("Center",m_label);
    // Starts on the text for GeoCanvas.BROWSE, the move tool.
    showMessage(GeoCanvas.BROWSE);
  }
  public void showMessage(int n){
    m_label.setText(mess[n]);
  }
  public void showMessage(String str){
    m_label.setText(str);
  }
}
