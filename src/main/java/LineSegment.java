/*
 * A segment between two points. Each paint recomputes its base and direction from them and draws
 * between their rounded positions. isInside is the extent test the intersection classes use.
 * Dragging moves both endpoints and is enabled only for two BasicPoint ends.
 */
import java.awt.Graphics;

class LineSegment extends OpeLine
{
	public LineSegment(String name, double basex, double basey, double subx, double suby, boolean visible)
	{
		super(name, basex, basey, subx, suby, visible);
		m_kind = "LineSegment";
	}
	public LineSegment(LineSegment seg)
	{
		super(seg);
	}
	public	void	paint(GeoCanvas parent, Graphics g, int mode)
	{
		if (m_relObj1 == null || m_relObj1.m_valid == false
		 || m_relObj2 == null || m_relObj2.m_valid == false) {
			m_valid = false;
			return;
		}
		m_valid = true;
		if (m_blinking) {
			m_hide = !m_hide;
			if (m_hide) {
			}
		}

		OpePoint	cp1 = (OpePoint)m_relObj1;
		OpePoint	cp2 = (OpePoint)m_relObj2;
		if (cp1 != null && cp2 != null && cp1.isSubKind("Point") && cp2.isSubKind("Point")) {
			m_baseX = cp1.m_baseX;		// ベースポイントとサブポイントに座標を保存
			m_baseY = cp1.m_baseY;
			m_subX = cp2.m_baseX - cp1.m_baseX;
			m_subY = cp2.m_baseY - cp1.m_baseY;

			int		x1 = (int)Math.round(cp1.m_baseX);
			int		y1 = (int)Math.round(cp1.m_baseY);
			int		x2 = (int)Math.round(cp2.m_baseX);
			int		y2 = (int)Math.round(cp2.m_baseY);
			if (m_visible || mode == GeoCanvas.SET_VISIBLE) {
				g.setColor(getObjColor(mode));
				g.drawLine(x1, y1, x2, y2);
			}
		}
	}
	public	void	setRelObj(OpeObj one, OpeObj two, OpeObj three)						// define relative objects (3)
	{
		super.setRelObj(one, two, three);
		if (one == null || one.isKind("BasicPoint") == false
		 || two == null || two.isKind("BasicPoint") == false) return;
		m_dragable = true;
	}

	/**
	 * Tests only whether the point lies within the ends' x and y ranges, inclusive, and does not
	 * check collinearity; the intersection classes pass points already on the segment's line.
	 * Example: ends (10,0) and (0,10) accept (5,5) and reject (12,-2).
	 */
	boolean		isInside(double px, double py)
	{
		if (m_relObj1 == null || m_relObj1.m_valid == false
		 || m_relObj2 == null || m_relObj2.m_valid == false) {
			return false;
		}
		double	ax = m_relObj1.m_baseX;
		double	ay = m_relObj1.m_baseY;
		double	bx = m_relObj2.m_baseX;
		double	by = m_relObj2.m_baseY;
		// When the ends share an x or y value, that axis is not tested; only fully coincident ends
		// force an exact match below.
		if (ax > bx) {
			if (px > ax || px < bx) return false;
		}
		else if (ax < bx) {
			if (px < ax || px > bx) return false;
		}
		if (ay > by) {
			if (py > ay || py < by) return false;
		}
		else if (ay < by) {
			if (py < ay || py > by) return false;
		}
		if (ax == bx && ay == by) {
			if (px != ax || py != ay) return false;
		}
		return true;
	}

	public void move(int nx, int ny, int mx, int my)
	{
		if (m_dragable == true) {
			m_relObj1.move(nx, ny, mx, my);
			m_relObj2.move(nx, ny, mx, my);
		}
	}
}
