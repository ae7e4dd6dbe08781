/*
 * Models a polygon whose vertices are BasicPoint objects and whose edges are LineSegment objects,
 * both held in the inherited m_points and m_lines vectors. setPoints or the copy constructor must
 * fill those vectors before the other methods run, since the name-only constructor leaves them
 * null. fill paints the area from rounded vertex coordinates, while paint draws the edges only
 * while the polygon is selected. select and blink pass the flag on to every edge, and move shifts
 * each distinct vertex once. isValid and inside both refuse polygons with deleted parts.
 */
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.Vector;

// ポリゴンの描画コンポーネントのクラス
class OpePolygon extends OpeObj {
    // 保存用の点の配列
    Vector m_savePoints;

    //
    // コンストラクタ
    //
    public OpePolygon(
    	final String name)
    {
    	// The implicit OpeObj() constructor runs first; this constructor then sets the kind and
    	// makes the polygon draggable.
    	m_name = name;
    	m_kind = "Polygon";
    	m_subKind = "Polygon";
    	m_visible = true;
    	m_dragable = true;
    }

    //
    // コピーコンストラクタ
    //
    public OpePolygon(
    	final OpePolygon sop)
    {
    	// Each vertex and edge is rebuilt with its own copy constructor, so the new vectors do not
    	// hold the source's element objects. Fill flag and fill colour are not copied by super and
    	// start false and black.
    	super(sop);
    	m_visible = true;
    	m_dragable = true;
    	m_points = new Vector();
    	m_lines = new Vector();
    	for (int i=0; i<sop.m_points.size(); i++) {
        	final BasicPoint sbp = (BasicPoint) sop.m_points.elementAt(i);
    		final BasicPoint nbp = new BasicPoint(sbp);
    		m_points.addElement(nbp);
    	}
    	for (int i=0; i<sop.m_lines.size(); i++) {
        	final LineSegment sls = (LineSegment) sop.m_lines.elementAt(i);
    		final LineSegment nls = new LineSegment(sls);
    		m_lines.addElement(nls);
    	}
    }
    
	//
	// ポイントの設定
	//
	public void setPoints(
		final Vector points,
		final Vector lines)
	{
		// Fresh vectors replace any earlier content; null entries are skipped, and the kept
		// elements are the caller's own objects, not copies.
		m_points = new Vector();
		m_lines = new Vector();
		for (int i=0; i<points.size(); i++) {
			final OpeObj o = (OpeObj) points.elementAt(i);
			if (o != null) {
				m_points.addElement(o);
			}
		}
		for (int i=0; i<lines.size(); i++) {
			final OpeObj o = (OpeObj) lines.elementAt(i);
			if (o != null) {
				m_lines.addElement(o);
			}
		}
	}

    //
    // 削除チェックと実際の削除状態をいれる
    //
    public boolean isValid() {
    	for (int i=0; i<m_points.size(); i++) {
    		final BasicPoint bp = (BasicPoint) m_points.elementAt(i);
    		if (bp != null) {
	    		// A deleted vertex invalidates the polygon only when no fill is shown (no fill
	    		// flag, or black fill). A polygon showing a coloured fill stays valid.
	    		if (bp.m_deleted && (!m_fillFlag || (m_fillFlag && (m_fillColor == nBLACK)))) {
	    			return false;
	    		}
    		}
    	}
    	// Polygons of kind "Pie" skip the edge check; for any other kind a single deleted edge
    	// makes the polygon invalid.
    	if (isKind("Pie")) {
    	} else {
        	for (int i=0; i<m_lines.size(); i++) {
        		final LineSegment ls = (LineSegment) m_lines.elementAt(i);
        		if (ls.m_deleted) {
        			return false;
        		}
        	}
    	}
    	return true;
    }

    //
    // 描画
    //
    public void paint(
    	final GeoCanvas parent,
    	final Graphics g,
    	final int mode)
    {
    	// 選択の時のみ
    	if (!m_selected) {
    		// Unselected polygons draw nothing here; only fill paints their area.
    		return;
    	}

    	// 直線の描画
    	for (int i=0; i<m_lines.size(); i++) {
    		final LineSegment ls = (LineSegment) m_lines.elementAt(i);
    		ls.paint(parent,g,mode);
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
    	// 塗りつぶし表示しない場合
    	if (!m_fillFlag) {
    		return;
    	}

    	// 塗りつぶしの色が黒の場合は塗りつぶさない
    	if (m_fillColor == nBLACK) {
    		return;
    	}
    	
    	// 不正な場合
    	if (!isValid()) {
    		return;
    	}
    	
    	// 塗りつぶし表示する場合
    	final int size = m_points.size();
    	// Vertex coordinates are rounded to the nearest pixel. A vertex listed twice appears twice
    	// in the arrays.
    	final int xpoints[] = new int[size];
    	final int ypoints[] = new int[size];
    	for (int i=0; i<size; i++) {
    		final BasicPoint bp = (BasicPoint) m_points.elementAt(i);
    		xpoints[i] = (int) Math.round(bp.m_baseX);
    		ypoints[i] = (int) Math.round(bp.m_baseY);
    	}
    	g.setColor(getColor(m_fillColor));
    	g.fillPolygon(xpoints,ypoints,size);
    }
    
    //
    // 内包判定
    //
    public boolean inside(
    	final int MouseX,
    	final int MouseY)
    {
    	final int size = m_points.size();
    	final int xpoints[] = new int[size];
    	final int ypoints[] = new int[size];
    	for (int i=0; i<size; i++) {
    		final BasicPoint bp = (BasicPoint) m_points.elementAt(i);
    		// The same deleted-vertex rule as isValid applies, so a hit test fails on any polygon
    		// that isValid rejects for a vertex.
    		if (bp.m_deleted && (!m_fillFlag || (m_fillFlag && (m_fillColor == nBLACK)))) {
    			return false;
    		}
    		xpoints[i] = (int) Math.round(bp.m_baseX);
    		ypoints[i] = (int) Math.round(bp.m_baseY);
    	}
    	for (int i=0; i<m_lines.size(); i++) {
    		final LineSegment ls = (LineSegment) m_lines.elementAt(i);
    		// Unlike isValid, deleted edges fail the test even for kind "Pie".
    		if (ls.m_deleted) {
    			return false;
    		}
    	}
    	// java.awt.Polygon's inside applies its own insideness rules to points on the boundary.
    	final Polygon pol = new Polygon(xpoints,ypoints,size);
    	return pol.inside(MouseX, MouseY);
    }

    //
    // オブジェクトの選択
    //
    public void select(
    	final boolean flag)
    {
    	m_selected = flag;

    	// 直線の選択
		for (int i=0; i<m_lines.size(); i++) {
			final LineSegment ls = (LineSegment) m_lines.elementAt(i);
			ls.select(flag);
		}
    }

    //
    // オブジェクトの点滅
    //
    public void blink(
    	final boolean flag)
    {
    	// Unlike OpeObj.blink, stopping the blink leaves m_hide as it is.
    	m_blinking = flag;

    	// 直線の点滅
		for (int i=0; i<m_lines.size(); i++) {
			final LineSegment ls = (LineSegment) m_lines.elementAt(i);
			ls.blink(flag);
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
    	// 点の移動
		for (int i=0; i<m_points.size(); i++) {
			final BasicPoint bp = (BasicPoint) m_points.elementAt(i);
			// 重複する点は一度だけ移動する
			int j;
			// The inner loop searches earlier slots for the same object by identity. For
			// [A,B,C,A], slot 3 stops at j=0, so i != j and A is not moved a second time.
			for (j=0; j<i; j++) {
				final BasicPoint bp2 = (BasicPoint) m_points.elementAt(j);
				if (bp2 == bp) {
					break;
				}
			}
			if (i == j) {
				bp.move(MouseX, MouseY, cpMouseX, cpMouseY);
			}
		}
    }
}
