/*
 * Records the integer positions its related object has held, one entry per distinct point, and
 * repaints them all as points in that object's color.
 */
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

class Locus extends OpeObj
{
	Vector vector;

	public Locus(String name, double basex, double basey, double subx, double suby, boolean visible)
	{
		super(name, basex, basey, subx, suby, visible);
		m_kind = "Locus";
		m_subKind = "Locus";
		vector = new Vector();
	}

	public void  addLocus()
	{
		Point	point = new Point((int)m_relObj1.m_baseX, (int)m_relObj1.m_baseY);
		boolean	flg = true;

		// A linear scan stores a repeated position only once; Point.equals compares x and y.
		for (int i=0; i<vector.size(); i++){
			Point oldPos = (Point) vector.elementAt(i);
			if (point.equals(oldPos) ){
				flg = false;
				break;
			}
		}
		if (flg == true) {
			vector.addElement(point);
		}
	}
	public void	paint(GeoCanvas parent, Graphics g, int mode)				// paints itself
	{
		BasicPoint bp;
		for(int i = 0; i < vector.size(); i++) {
			Point point = (Point)vector.elementAt(i);
			// A new BasicPoint is built for each stored position just to draw it.
			bp = new BasicPoint("", point.x, point.y, 0, 0, true);
			bp.m_color = m_relObj1.m_color;
			bp.paint(parent, g, mode);
		}
	}

	public	void	setRelObj(OpeObj one, OpeObj two, OpeObj three)						// define relative objects (3)
	{
		m_relObj1 = one;
	}
}
