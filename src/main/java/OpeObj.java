/*
 * Holds the shared state of a drawable geometric object: kind strings, a base point with an offset
 * or direction, up to three related objects, status flags, and colour codes. getColor,
 * getSelectedColor and getObjColor turn that state and a canvas mode into the colour to draw with,
 * or null when nothing should be drawn. kakucalc, kouten, kouten2 and chokusen are plain geometry
 * helpers on doubles. paint and fill do nothing here and are overridden by the drawing subclasses.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

class OpeObj {
    // オブジェクトの種類
    String m_kind;
    String m_subKind;

    // オブジェクトの名前
    String m_name;

    // 説明ストリング
    String m_string;

    // オブジェクトの座標(XY)
    double m_baseX;
    double m_baseY;

    // オブジェクトの座標(dx,dy)
    double m_subX;
    double m_subY;
	
    // オブジェクトの関連オブジェクト
    String m_relName1;
    /**
     * Each related object is paired with a name field. Copies share these references; they do not
     * clone the objects.
     */
    OpeObj m_relObj1;
	
    String m_relName2;
    OpeObj m_relObj2;

    String m_relName3;
    OpeObj m_relObj3;
	
    // オブジェクト描画フラグ
    boolean m_visible;

    // オブジェクトドラッグフラグ
    boolean m_dragable;

    // オブジェクト有効フラグ
    boolean m_valid;

    // オブジェクト選択フラグ
    boolean m_selected;

    // オブジェクト点滅フラグ
    boolean m_blinking;

    // オブジェクト点滅用フラグ
    boolean m_hide;

    // オブジェクト削除中フラグ
    boolean m_deleting;

    // オブジェクト削除フラグ
    boolean m_deleted;

    // 色定義
    public int nBLACK;
    /**
     * These colour codes are stored in m_color and m_fillColor and mapped to AWT colours by
     * getColor. nBLACK is not final and starts at 0, which is also the code that getColor maps to
     * black.
     */
    public final int nRED = 1;
    public final int nBLUE = 2;
    public final int nGREEN = 3;
    public final int nLIGHTGRAY = 4;
    public final int nGRAY = 5;
    public final int nMAGENTA = 6;
    public final int nORANGE = 7;
    public final int nPINK = 8;
	
    // 色
    int m_color;

    // 塗りつぶしの色
    int m_fillColor;

    // 塗りつぶしフラグ
    boolean m_fillFlag;

    // 点の配列
    Vector m_points;

    // 直線の配列
    Vector m_lines;

    //
    // 描画
    //
    public void paint(
    	final Graphics g)
    {
    }

    //
    // 描画
    //
    public void paint(
    	final GeoCanvas parent,
    	final Graphics g,
    	final int mode)
    {
    }

    //
    // 色を設定する
    //
    public void setColor(
    	final int color)
    {
    	m_color = color;
    }

    //
    // 色を取得する
    //
    public Color getColor(
    	final int color)
    {
    	// Any code outside 1 to 8 falls through to black, just like 0.
    	switch (color) {
    	case nRED:
    		return Color.red;
    	case nBLUE:
    		return Color.blue;
    	case nGREEN:
    		return Color.green;
    	case nLIGHTGRAY:
    		return Color.lightGray;
    	case nGRAY:
    		return Color.gray;
    	case nMAGENTA:
    		return Color.magenta;
    	case nORANGE:
    		return Color.orange;
    	case nPINK:
    		return Color.pink;
    	case 0:
    	default:
    		return Color.black;
    	}
    }
    
    //
    // 必要なら塗りつぶし
    //
    public void fill(
    	final GeoCanvas parent,
    	final Graphics g,
    	final int mode)
    {
    }

    //
    // 選択色を取得する
    //
    public Color getSelectedColor(
    	final int color)
    {
    	// Red becomes blue when selected; every other code, blue included, becomes red.
    	switch (color) {
		case nRED:
			return Color.blue;
    	case nBLUE:
    	default:
    		return Color.red;
    	}
    }

    //
    // ゼロ判定
    //
    public static boolean IS_ZERO(
    	final double d)
    {
    	// The test uses an open band of plus or minus 1e-6, so 0.000001 itself counts as non-zero.
    	return (d > -0.000001 && d < 0.000001);
    }

    //
    // 関連オブジェクトの設定
    //
    public void setRelObj(
    	final OpeObj relObj1,
    	final OpeObj relObj2,
    	final OpeObj relObj3)
    {
        m_relObj1 = relObj1;
        m_relObj2 = relObj2;
        m_relObj3 = relObj3;
    }

    //
    // 座標の設定
    //
    public void setPos(
    	final int baseX,
    	final int baseY)
    {
        // The integer screen position widens to double without rounding.
        m_baseX = baseX;
        m_baseY = baseY;
    }

    //
    // オブジェクトの選択
    //
    public void select(
    	final boolean flag)
    {
    	m_selected = flag;
    }

    //
    // オブジェクトの点滅
    //
    public void blink(
    	final boolean flag)
    {
    	m_blinking = flag;
    	// Clearing m_hide when blinking stops keeps the object from staying painted in the white
    	// used for the hidden blink phase.
    	if (!flag) {
    		m_hide = false;
    	}
    }
	
    //
    // 移動
    //
    public void move(
    	final int MouseX,
    	final int MouseY,
    	final int cpMouseX,
    	final int cpMouseY)
    {
    	// Only the deltas cpMouseX and cpMouseY move the base point; MouseX and MouseY are not
    	// read here.
    	if (m_visible && m_dragable) {
			m_baseX += cpMouseX;
			m_baseY += cpMouseY;
    	}
    }

    //
    // オブジェクト種類を確認する
    //
    public boolean isKind(
    	final String kind)
    {
    	// The match ignores case, so "line" matches "Line".
    	return m_kind.equalsIgnoreCase(kind);
    }

    //
    // オブジェクト種類を確認する
    //
    public boolean isSubKind(
    	final String kind)
    {
    	return m_subKind.equalsIgnoreCase(kind);
    }

    //
    // 表示色を取得する
    //
    public Color getObjColor(
    	final int mode)
    {
    	// 通常色
		if (m_visible) {		
			// 点滅
			if (m_blinking) {
				// A blinking object alternates with white whenever a paint has set m_hide, which
				// hides it against the canvas.
				if (m_hide) {
					return Color.white;
				}
			}
			// 選択
			if (m_selected) {
				return getSelectedColor(m_color);
			} else {
				return getColor(m_color);
			}
		// 非表示色
		} else {
			// モード1の時のみ隠されているものを見せる
			if (mode == GeoCanvas.SET_VISIBLE) {
				// 点滅
				if (m_blinking) {
					if (m_hide) {
						return Color.white;
					}
				}
				// Hidden objects show in cyan only in SET_VISIBLE mode. In any other mode the
				// result is null, so callers must not draw with it.
				return Color.cyan;
			} else {
				return null;
			}
		}
    }
	
    //
    // 3辺の長さから辺cに対する角度(度)を求める
	//
    public double kakucalc(
		final double a,
        final double b,
        final double c)
    {
		// 不正値
		if ((a == 0.0) || (b == 0.0) || (c == 0.0)) {
			// A zero side cannot form a triangle; -1 is the error value, since a real angle is
			// never negative.
			return -1.0;
		}

		// コサイン定理で角の値を取得 コサインを角度に変換
		double cosine = (a * a + b * b - c * c) / (2.0 * a * b);
		// This snaps rounding error near plus or minus 1 so that acos gets an exact 180 or 0
		// degrees instead of NaN just outside its range.
		if (IS_ZERO(cosine + 1.0)) {
			cosine = -1.0;
		}
		if (IS_ZERO(cosine - 1.0)) {
			cosine = 1.0;
		}

		// 不正値
		double angle = -1.0;
		// Lengths that violate the triangle inequality give a cosine outside [-1,1] and return -1.
		// For example, a=1, b=1, c=3 gives cosine -3.5. With a=3, b=4, c=5 the cosine is 0 and the
		// result is 90.
		if ((cosine < -1.0) || (cosine > 1.0)) {
	    	angle = -1.0;
		} else {
			angle = Math.acos(cosine) * 180.0 / Math.PI;
		}
    	return angle;
    }

    //
    // 直線ABと直線CDの交点を求める
	//
    public DPoint kouten(
    	final double ax, final double ay,
    	final double bx, final double by,
    	final double cx, final double cy,
    	final double dx, final double dy)
    {
    	// t is the position along AB of the crossing, found from cross products with CD, and the
    	// point is interpolated between A (t=0) and B (t=1). A(0,0), B(2,2), C(0,2), D(2,0) gives
    	// t=-4/-8=0.5 and point (1,1). Parallel lines make the denominator zero, so the
    	// coordinates come out infinite or NaN rather than throwing.
    	DPoint rp;
    	double t, rx, ry;

    	// AB,CD間の交点tを求める
    	t = (((cx-ax)*(dy-cy))-((cy-ay)*(dx-cx))) /
    		(((bx-ax)*(dy-cy))-((by-ay)*(dx-cx)));

    	// AB上の座標を求める
    	rx = t*bx + (1-t)*ax;
    	ry = t*by + (1-t)*ay;

    	rp = new DPoint(rx,ry);
    	return rp;
    }

    //
    // y=cx+dと(x-a)^2 + (y-b)^2 = r^2の交点計算
    //
    boolean kouten2(
    	final double a, final double b,
    	final double r,
    	final double c, final double d,
    	final DPoint p1, final DPoint p2)
    {
    	double na, nb, nc;
    	double h;

    	// Substituting y=cx+d into the circle gives na*x^2 + nb*x + nc = 0.
    	na =   1.0 + c*c;
    	nb = 2.0*(d*c - b*c - a);
    	nc =  a*a + (d - b)*(d - b) - r*r;

    	h = nb*nb - 4.0*na*nc;
    	// A negative discriminant means the line misses the circle, and p1 and p2 are left
    	// untouched. A tangent line gives both points the same value.
    	if (h < 0) {
    		return false;
    	}
    	// p1 takes the + root and p2 the - root. For the unit circle at (0,0) and the line y=0,
    	// h=4, so p1=(1,0) and p2=(-1,0).
    	p1.x = (-nb + Math.sqrt(h))/2.0/na;
    	p2.x = (-nb - Math.sqrt(h))/2.0/na;

    	p1.y = c*p1.x + d;
    	p2.y = c*p2.x + d;

    	return true;
    }

    //
    // 直線式の計算
    //
    void chokusen(
    	final double ax,
    	final double ay,
    	final double bx,
    	final double by,
    	final double val[])
    {
    	// val needs at least two slots. For A(0,1) and B(2,5), the slope is (1-5)/(0-2)=2 and the
    	// intercept is 1-2*0=1. Equal x values divide by zero and give an infinite or NaN slope.
    	val[0] = (ay - by)/(ax - bx);
    	val[1] = ay - (val[0] * ax);
    }

    //
    // ゼロでない判定
    //
    public static boolean NOT_ZERO(
    	final double d)
    {
    	return !IS_ZERO(d);
    }

    //
    // コンストラクタ
    //
    public OpeObj() {
    	// m_kind and m_subKind stay null here, and the colour and fill fields keep their zero
    	// defaults, which is black.
    	m_name = "";
    	m_baseX = 0.0;
    	m_baseY = 0.0;
    	m_subX = 0.0;
    	m_subY = 0.0;
    	m_relObj1 = null;
    	m_relObj2 = null;
    	m_relObj3 = null;
    	m_visible = true;
		m_dragable = false;
    	m_valid = true;
    	m_selected = false;
    	m_blinking = false;
    	m_hide = false;
    	m_deleting = false;
    	m_deleted = false;
    }
    
    //
    // コンストラクタ
    //
    public OpeObj(
    	final String name,
    	final double baseX,
    	final double baseY,
    	final double subX,
    	final double subY,
    	final boolean visible)
    {
    	m_name = name;
    	m_baseX = baseX;
    	m_baseY = baseY;
    	m_subX = subX;
    	m_subY = subY;
    	m_relObj1 = null;
    	m_relObj2 = null;
    	m_relObj3 = null;
    	m_visible = visible;
		m_dragable = false;
    	m_valid = true;
    	m_selected = false;
    	m_blinking = false;
    	m_hide = false;
    	m_deleting = false;
    	m_deleted = false;
    }
    
    //
    // コピーコンストラクタ
    //
    public OpeObj(
    	final OpeObj obj)
    {
    	// The copy takes identity, geometry, related-object references and the visible, dragable
    	// and valid flags. It starts unselected, not blinking and not deleted. Colours, fill
    	// settings, m_string, relation names and the point and line vectors are not copied.
    	m_kind = obj.m_kind;
    	m_subKind = obj.m_subKind;
    	m_name = obj.m_name;
    	m_baseX = obj.m_baseX;
    	m_baseY = obj.m_baseY;
    	m_subX = obj.m_subX;
    	m_subY = obj.m_subY;
    	m_relObj1 = obj.m_relObj1;
    	m_relObj2 = obj.m_relObj2;
    	m_relObj3 = obj.m_relObj3;
    	m_visible = obj.m_visible;
		m_dragable = obj.m_dragable;
    	m_valid = obj.m_valid;
    	m_selected = false;
    	m_blinking = false;
    	m_hide = false;
    	m_deleting = false;
    	m_deleted = false;
    }

    //
    // コピー
    //
    public void copy(
    	final OpeObj obj)
    {
    	// This copies the same fields as the copy constructor. The fields it skips keep this
    	// object's current values instead of defaults.
    	m_kind = obj.m_kind;
    	m_subKind = obj.m_subKind;
    	m_name = obj.m_name;
    	m_baseX = obj.m_baseX;
    	m_baseY = obj.m_baseY;
    	m_subX = obj.m_subX;
    	m_subY = obj.m_subY;
    	m_relObj1 = obj.m_relObj1;
    	m_relObj2 = obj.m_relObj2;
    	m_relObj3 = obj.m_relObj3;
    	m_visible = obj.m_visible;
		m_dragable = obj.m_dragable;
    	m_valid = obj.m_valid;
    	m_selected = false;
    	m_blinking = false;
    	m_hide = false;
    	m_deleting = false;
    	m_deleted = false;
    }
}
