/*
 * Draws free text at an absolute position: paint draws the string in a 16-point font with its top
 * at the base point. Dragging shifts that base point by the mouse delta.
 */
import java.awt.Font;
import java.awt.Graphics;

class Field extends OpeObj{
  public void paint(GeoCanvas parent, Graphics g,int mode){
    if(m_blinking){
      m_hide = !m_hide;
      if(m_hide){}
    }
    if(m_visible || mode==GeoCanvas.SET_VISIBLE){
      g.setColor(getObjColor(mode));
      Font f = g.getFont();
      f.getSize();
      Font fn = new Font(f.getName(),f.getStyle(),16);
      g.setFont(fn);
      g.drawString(m_string,(int)m_baseX,(int)m_baseY+16);
    }
  }
  public Field(String name,double baseX,double baseY,double subX,double subY,boolean visible){
    super(name,baseX,baseY,subX,subY,visible);
    m_kind = "Field"; m_subKind = "Field"; m_dragable = true;
  }
  /**
   * The hit box is a fixed 32 by 16 area starting at the base point, whatever the length of the
   * text.
   */
  public boolean isInside(int x, int y){
    if(x>m_baseX && x<m_baseX+32 && y>m_baseY && y<m_baseY+16) return true;
    else return false;
  }
  public void move(int nx,int ny,int mx,int my){
    m_baseX += mx;
    m_baseY += my;
  }
}
