/*
 * Computes one intersection of two circles or arcs, m_relObj1 and m_relObj2, afresh on each paint
 * from their centers and radius vectors. The math runs relative to the first center. It solves a
 * quadratic for x, picks the y signs that fit the second circle, and uses m_jun to choose one of
 * the two points. If no point exists, or the point lies outside an arc's angle range, m_valid is
 * cleared and nothing is drawn; otherwise BasicPoint.paint draws it.
 */
import java.awt.Graphics;

class IntersectionCC extends BasicPoint
{
	public	int				m_jun;

	public IntersectionCC(String name,
				double basex, double basey, double subx, double suby, boolean visible)
	{
		super(name, basex, basey, subx, suby, visible);
		m_kind = "IntersectionCC";
		m_dragable = false;
	}

	public void	paint(GeoCanvas parent, Graphics g, int mode)				// paints itself
	{
		if (m_relObj1 == null || m_relObj1.m_valid == false
		 || m_relObj2 == null || m_relObj2.m_valid == false) {
			m_valid = false;
			return;
		}
		m_valid = true;
		// R1 and R2 are squared radii. Subtracting x²+y²=R1 from (x-a)²+(y-b)²=R2 gives 2ax+2by=K,
		// with K=a²+b²+R1-R2, and putting y back into the first circle gives A·x²+B·x+C=0.
		// Example: R1=R2=25, a=0, b=6 give K=36, A=144, B=0, C=-2304 and roots x=±4.
		double	a = m_relObj2.m_baseX - m_relObj1.m_baseX;
		double	b = m_relObj2.m_baseY - m_relObj1.m_baseY;
		double	R1 = m_relObj1.m_subX * m_relObj1.m_subX + m_relObj1.m_subY * m_relObj1.m_subY;
		double	R2 = m_relObj2.m_subX * m_relObj2.m_subX + m_relObj2.m_subY * m_relObj2.m_subY;
		double	kyori = Math.sqrt(a * a + b * b);
		if (kyori > Math.sqrt(R1) + Math.sqrt(R2)) {	// 離れすぎている
			m_valid = false; return;
		}
		if (kyori < Math.abs(Math.sqrt(R1) - Math.sqrt(R2))) {	// 大きな円の内側に小さな円がはまっている
			m_valid = false; return;
		}
		double	A = 4 * (a * a + b * b);
		double	B = -4 * a * (a * a + b * b + R1 - R2);
		double	C = (a * a + b * b + R1 - R2) * (a * a + b * b + R1 - R2) - 4 * b * b * R1;
		// lsubtract turns a discriminant that is zero up to rounding, as for tangent circles, into
		// exact 0, so the H < 0 test does not reject it.
		double	H = lsubtract(B * B, 4 * A * C);
		if (H < 0) {	// 交点無し
			m_valid = false; return;
		}
		// A is positive, so x1 is never less than x2.
		double	x1 = (-B + Math.sqrt(H)) / 2 / A;
		double	x2 = (-B - Math.sqrt(H)) / 2 / A;
		// Each root has two candidate y values on the first circle. s11 to s22 measure how far
		// each candidate misses the second circle, and the smaller miss wins. In the example,
		// (4,3) misses by 0 and (4,-3) by -72, so y1 = 3.
		double	y11 = Math.sqrt(R1 - x1 * x1);
		double	y12 = -Math.sqrt(R1 - x1 * x1);
		double	y21 = Math.sqrt(R1 - x2 * x2);
		double	y22 = -Math.sqrt(R1 - x2 * x2);
		double	s11 = R2 - ((a - x1) * (a - x1) + (b - y11) * (b - y11));
		double	s12 = R2 - ((a - x1) * (a - x1) + (b - y12) * (b - y12));
		double	s21 = R2 - ((a - x2) * (a - x2) + (b - y21) * (b - y21));
		double	s22 = R2 - ((a - x2) * (a - x2) + (b - y22) * (b - y22));

		double	y1, y2;
		// With equal center heights b is 0, the discriminant is ideally 0 and x1 equals x2, so the
		// mirror pair above and below that x is used instead.
		if (m_relObj1.m_baseY == m_relObj2.m_baseY) {
			y1 = y11;
			y2 = y12;
		}
		else {
			if (Math.abs(s11) < Math.abs(s12)) {		// Y座標の組を決定する
				y1 = y11;
			}
			else {
				y1 = y12;
			}
			if (Math.abs(s21) < Math.abs(s22)) {		// Y座標の組を決定する
				y2 = y21;
			}
			else {
				y2 = y22;
			}
		}
		// m_jun 0 takes the larger-x point when the first center has the smaller y, and the
		// smaller-x point when it has the larger y. At equal heights it takes y2, the negative y
		// offset, when the first center is left of the second. Any other m_jun value takes the
		// other point in each case.
		if (m_jun == 0) {
			if (m_relObj1.m_baseY < m_relObj2.m_baseY) {	// 円C1が中心であり、円C2の上側の交点を選ぶ
				m_baseX = x1 + m_relObj1.m_baseX;
				m_baseY = y1 + m_relObj1.m_baseY;
			}
			else if (m_relObj1.m_baseY > m_relObj2.m_baseY) {	// 円C1が中心であり、円C2の下側の交点を選ぶ
				m_baseX = x2 + m_relObj1.m_baseX;
				m_baseY = y2 + m_relObj1.m_baseY;
			}
			else {		// C1とC2の中心の高さが等しい
				if (m_relObj1.m_baseX < m_relObj2.m_baseX) {
					m_baseX = x2 + m_relObj1.m_baseX;
					m_baseY = y2 + m_relObj1.m_baseY;
				}
				else {
					m_baseX = x1 + m_relObj1.m_baseX;
					m_baseY = y1 + m_relObj1.m_baseY;
				}
			}
		}
		else {
			if (m_relObj1.m_baseY < m_relObj2.m_baseY) {	// 円C1が中心であり、円C2の下側の交点を選ぶ
				m_baseX = x2 + m_relObj1.m_baseX;
				m_baseY = y2 + m_relObj1.m_baseY;
			}
			else if (m_relObj1.m_baseY > m_relObj2.m_baseY) {	// 円C1が中心であり、円C2の上側の交点を選ぶ
				m_baseX = x1 + m_relObj1.m_baseX;
				m_baseY = y1 + m_relObj1.m_baseY;
			}
			else {		// C1とC2の中心の高さが等しい
				if (m_relObj1.m_baseX < m_relObj2.m_baseX) {
					m_baseX = x1 + m_relObj1.m_baseX;
					m_baseY = y1 + m_relObj1.m_baseY;
				}
				else {
					m_baseX = x2 + m_relObj1.m_baseX;
					m_baseY = y2 + m_relObj1.m_baseY;
				}
			}
		}

		if (m_relObj1.isKind("Arc")
		 && ((Arc)m_relObj1).isAngleInside((int)m_baseX, (int)m_baseY) == false) {	// 角度の範囲にはいっていない
			m_valid = false; return;
		}
		if (m_relObj2.isKind("Arc")
		 && ((Arc)m_relObj2).isAngleInside((int)m_baseX, (int)m_baseY) == false) {	// 角度の範囲にはいっていない
			m_valid = false; return;
		}

		super.paint(parent, g, mode);
	}

	// 相対誤差が十分小さいときは0とみなす
	double	lsubtract(double a, double b)
	{
		double	r = a - b;
		// The difference is compared with 1e-8 relative to the first operand. When that operand is
		// 0 the ratio is infinite or NaN, the test fails and the raw difference is returned.
		if (Math.abs(r) / Math.abs(a) < 0.00000001) return 0.0;
		else return r;
	}
}
