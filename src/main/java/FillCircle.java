/*
 * Fills the inside of a circle. It wraps a BasicCircle, copies that circle's centre (taken from
 * the circle's first related object) and radius vector into its own fields, and paints a disc in
 * its fill colour. Selection, blinking and dragging are passed on to the wrapped circle. setCircle
 * must be called before move, inside, fill, select or blink, because they all dereference
 * m_circle.
 */
import java.awt.Graphics;

class FillCircle extends OpeObj{
  BasicCircle m_circle;
  double m_initX, m_initY;

  public void move(int nx,int ny,int mx,int my){
    m_circle.move2(nx,ny,mx,my);
    m_baseX = m_circle.m_relObj1.m_baseX;
    m_baseY = m_circle.m_relObj1.m_baseY;
    m_subX = m_circle.m_subX;
    m_subY = m_circle.m_subY;
  }
  public boolean inside(int x, int y){
    // A fill whose centre object was deleted stays clickable only while it actually shows a
    // colour.
    if(m_circle.m_relObj1.m_deleted && (!m_fillFlag || m_fillColor==nBLACK)) return false;
    // The hit test needs the distance to be strictly below the radius. For example, sub (3,4)
    // gives r 5, so a click exactly 5 away misses.
    double r = Math.sqrt(m_subX*m_subX+m_subY*m_subY);
    double dx = x-m_baseX;
    double dy = y-m_baseY;
    double d = Math.sqrt(dx*dx+dy*dy);
    if(d<r) return true; else return false;
  }
  public void fill(GeoCanvas parent, Graphics g,int mode){
    // The geometry is refreshed before the flag checks, so inside() sees current values even when
    // nothing is filled.
    m_baseX = m_circle.m_relObj1.m_baseX;
    m_baseY = m_circle.m_relObj1.m_baseY;
    m_subX = m_circle.m_subX;
    m_subY = m_circle.m_subY;
    if(!m_fillFlag) return;  
    // Fill colour nBLACK means no fill, just like the flag being off.
    if(m_fillColor==nBLACK) return;
    double cx,cy,r;
    cx = m_baseX;
    cy = m_baseY;
    double dx = m_subX, dy = m_subY;
    r = Math.sqrt(dx*dx+dy*dy);
    int x1 = (int)Math.round(cx - r);
    int y1 = (int)Math.round(cy - r);
    int wid = (int)Math.round(r*2);
    if(m_visible || mode==GeoCanvas.SET_VISIBLE){
      g.setColor(getColor(m_fillColor));
      g.fillOval(x1,y1,wid,wid);
    }
  }
  public void select(boolean flg){
    m_selected = flg;
    m_circle.select(flg);
  }
  public void setCircle(BasicCircle obj){
    m_circle = obj;
    m_baseX = m_circle.m_relObj1.m_baseX;
    m_baseY = m_circle.m_relObj1.m_baseY;
    m_subX = m_circle.m_subX;
    m_subY = m_circle.m_subY;
  }
  public void blink(boolean flg){
    m_blinking = flg; m_circle.blink(flg);
  }
  public FillCircle(String name){
    super();
    m_name = name;
    m_kind = "FillCircle";
    m_subKind = "FillCircle";
    m_dragable = true;
    m_visible = true;
    m_fillColor = 0;
    m_fillFlag = false;
  }
  public FillCircle(FillCircle circle){
    super(circle);
    m_name = "FillCircle";
    m_kind = "FillCircle";
    m_subKind = "FillCircle";
    m_dragable = true;
    m_visible = true;
    m_fillColor = circle.m_fillColor;
    m_fillFlag = circle.m_fillFlag;
  }
}
