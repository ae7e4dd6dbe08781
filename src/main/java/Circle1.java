/*
 * Draws a circle whose centre follows a related object: paint copies that object's position as the
 * centre before BasicCircle draws it. Dragging sets the radius vector from the centre to the
 * pointer.
 */
import java.awt.Graphics;

public class Circle1 extends BasicCircle{
  public void paint(GeoCanvas parent, Graphics g,int mode){
    if(m_relObj1==null || !m_relObj1.m_valid) {
      m_valid = false;
      return;
    }
    m_valid = true;
    OpeObj cp1 = m_relObj1;
    m_baseX = cp1.m_baseX;
    m_baseY = cp1.m_baseY;
    super.paint(parent,g,mode);
  }
  public Circle1(String name,double baseX,double baseY,double subX,double subY,boolean visible){
    super(name,baseX,baseY,subX,subY,visible);
    m_kind = "Circle1";
  }
  public void move(int nx,int ny,int mx,int my){
    m_subX = nx-m_baseX;
    m_subY = ny-m_baseY;
  }
}
