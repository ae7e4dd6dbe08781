/*
 * Draws a circle the way a compass does: the distance between the first two points sets the
 * radius, and the third point becomes the centre. paint recomputes both each time, then draws the
 * circle when visible.
 */
import java.awt.Graphics;

class Compass extends OpeCircle{
  public Compass(String name,double baseX,double baseY,double subX,double subY,boolean visible){
    super(name,baseX,baseY,subX,subY,visible);
    m_kind = "Compass";
  }
  public void paint(GeoCanvas parent, Graphics g,int mode){
    if(m_relObj1==null || !m_relObj1.m_valid ||
       m_relObj2==null || !m_relObj2.m_valid ||
       m_relObj3==null || !m_relObj3.m_valid) {
      m_valid=false;
      return;
    }
    m_valid = true;
    if(m_blinking){
      m_hide = !m_hide;
      if(m_hide){}
    }
    OpePoint cp1 = (OpePoint)m_relObj1;
    OpePoint cp2 = (OpePoint)m_relObj2;
    OpePoint cp3 = (OpePoint)m_relObj3;
    if(cp1==null || cp2==null || cp3==null
       || !cp1.isSubKind("Point")
       || !cp2.isSubKind("Point")
       || !cp3.isSubKind("Point")
      ) return;
    m_baseX = cp3.m_baseX;
    m_baseY = cp3.m_baseY;
    // Sub holds point1 minus point2, and only its length is used. For example, (3,4) gives r 5 and
    // a 10-wide oval around point3.
    m_subX = cp1.m_baseX - cp2.m_baseX;
    m_subY = cp1.m_baseY - cp2.m_baseY;
    double r;
    int x,y;
    double dx = m_subX, dy = m_subY;
    r = Math.sqrt(dx*dx+dy*dy);
    x = (int)Math.round(m_baseX - r);
    y = (int)Math.round(m_baseY - r);
    int hen = (int)Math.round(r*2);
    if(m_visible || mode==GeoCanvas.SET_VISIBLE){
      g.setColor(getObjColor(mode));
      g.drawOval(x,y,hen,hen);
    }
  }
}
