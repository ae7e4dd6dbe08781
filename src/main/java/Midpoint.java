/*
 * A point fixed halfway between two points, recomputed on each paint and drawn as a filled m_xsize
 * by m_ysize rectangle shifted by m_xoffset/m_yoffset.
 */
import java.awt.Graphics;

class Midpoint extends OpePoint
{
	public Midpoint(String name, double basex, double basey, double subx, double suby, boolean visible)
	{
		super(name, basex, basey, subx, suby, visible);
		m_kind = "Midpoint";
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
			m_hide = !m_hide;
			if (m_hide) {
			}
		}

		OpePoint		cp1 = (OpePoint)m_relObj1;
		OpePoint		cp2 = (OpePoint)m_relObj2;
		if (cp1 != null && cp2 != null && cp1.isSubKind("Point") && cp2.isSubKind("Point")) {
			// Example: (10,20) and (15,30) give (12.5,25), which rounds to a drawing x of 13
			// before the offset.
			m_baseX = (cp1.m_baseX + cp2.m_baseX) / 2.0;
			m_baseY = (cp1.m_baseY + cp2.m_baseY) / 2.0;
			int	x = (int)Math.round(m_baseX) - m_xoffset;
			int	y = (int)Math.round(m_baseY) - m_yoffset;

			if (m_visible == true || mode == GeoCanvas.SET_VISIBLE) {
				g.setColor(getObjColor(mode));
				g.fillRect(x, y, m_xsize, m_ysize);
			}
		}
	}
}
