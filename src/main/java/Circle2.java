/*
 * Draws a circle through two points: the first is the centre and the second lies on the
 * circumference. paint rebuilds the centre and radius vector from them, then draws the circle when
 * visible.
 */
import java.awt.Graphics;

class Circle2 extends BasicCircle{
  public Circle2(String name,double baseX,double baseY,double subX,double subY,boolean visible){
    super(name,baseX,baseY,subX,subY,visible);
    m_kind = "Circle2";
  }
  public void paint(GeoCanvas parent, Graphics g,int mode){
    if(m_relObj1==null || !m_relObj1.m_valid ||
       m_relObj2==null || !m_relObj2.m_valid) {
      m_valid = false;
      return;
    }
    m_valid = true;
    if(m_blinking){
      m_hide = !m_hide;
      if(m_hide){}
    }
    OpePoint cp1 = (OpePoint)m_relObj1;
    OpePoint cp2 = (OpePoint)m_relObj2;
    if(cp1==null || cp2==null
       || !cp1.isSubKind("Point")
       || !cp2.isSubKind("Point")) return;
    m_baseX = cp1.m_baseX;
    m_baseY = cp1.m_baseY;
    // The radius vector runs from the centre to the second point. For example, centre (10,10) and
    // edge (13,14) give sub (3,4) and r 5.
    m_subX = cp2.m_baseX - cp1.m_baseX;
    m_subY = cp2.m_baseY - cp1.m_baseY;
    if(!(m_visible || mode==GeoCanvas.SET_VISIBLE)) return;
    double dx,dy,r;
    dx = m_subX; dy = m_subY;
    r = Math.sqrt(dx*dx+dy*dy);
    // drawOval takes the top-left corner and size of a bounding box, so the box starts r left of
    // and above the centre and is 2r wide: (5,5) and 10 here.
    int x = (int)Math.round(m_baseX - r);
    int y = (int)Math.round(m_baseY - r);
    int hen = (int)Math.round(r*2);
    g.setColor(getObjColor(mode));
    g.drawOval(x,y,hen,hen);
  }
}
