/*
 * Places a point where two line-like objects cross, computing it on each paint with kouten from
 * two points on each line: its base, and its base plus its direction vector. The point is dropped
 * when it lies outside a segment or ray. Otherwise it is drawn as a filled m_xsize by m_ysize
 * rectangle shifted by its offsets.
 */
import java.awt.Graphics;

public class IntersectionLL extends BasicPoint
{
	public IntersectionLL(String name,
				double basex, double basey, double subx, double suby, boolean visible)
	{
		super(name, basex, basey, subx, suby, visible);
		m_kind = "IntersectionLL";
	}

	public void	paint(GeoCanvas parent, Graphics g, int mode)				// paints itself
	{
		if (m_relObj1 == null || m_relObj1.m_valid == false
		 || m_relObj2 == null || m_relObj2.m_valid == false) {
			m_valid = false;
			return;
		}
		m_valid = true;

		if (m_blinking) {
			m_hide = ! m_hide;
			if (m_hide) {
			}
		}

		// If either object is not of subkind Line, the point stays valid but is neither moved nor
		// drawn.
		if (m_relObj1.isSubKind("Line")
		 && m_relObj2.isSubKind("Line")) {		// ラインの場合のみ交点を計算します
			double	ax = m_relObj1.m_baseX;
			double	ay = m_relObj1.m_baseY;
			double	bx = ax + m_relObj1.m_subX;
			double	by = ay + m_relObj1.m_subY;
			double	cx = m_relObj2.m_baseX;
			double	cy = m_relObj2.m_baseY;
			double	dx = cx + m_relObj2.m_subX;
			double	dy = cy + m_relObj2.m_subY;

			DPoint	p = kouten(ax, ay, bx, by, cx, cy, dx, dy);

			// The position is stored before the segment and ray checks, so an invalid point still
			// holds the crossing.
			m_baseX = p.x;
			m_baseY = p.y;
			int	x = (int)Math.round(m_baseX) - m_xoffset;
			int	y = (int)Math.round(m_baseY) - m_yoffset;

			if (m_relObj1.isKind("LineSegment")
			 && ((LineSegment)m_relObj1).isInside(p.x, p.y) == false) {
				m_valid = false; return;
			}
			if (m_relObj2.isKind("LineSegment")
			 && ((LineSegment)m_relObj2).isInside(p.x, p.y) == false) {
				m_valid = false; return;
			}
			if ((m_relObj1.isKind("Ray") || m_relObj1.isKind("Ray2"))
			 && ((Ray)m_relObj1).isInside(p.x, p.y) == false) {
				m_valid = false; return;
			}
			if ((m_relObj2.isKind("Ray") || m_relObj2.isKind("Ray2"))
			 && ((Ray)m_relObj2).isInside(p.x, p.y) == false) {
				m_valid = false; return;
			}

			if (m_visible || mode == GeoCanvas.SET_VISIBLE) {
				g.setColor(getObjColor(mode));
				g.fillRect(x, y, m_xsize, m_ysize);
			}
		}
	}
}
