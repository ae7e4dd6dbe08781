/*
 * Adds to OpeObj a straight line given by a base point and a direction (m_subX, m_subY), and turns
 * it into the two screen points where it crosses the edges of the parent canvas. calcPos writes
 * m_fromX/m_fromY and m_toX/m_toY, which the line subclasses pass to drawLine after setting the
 * base point and direction. shiki gives the slope and intercept through chokusen.
 */
import java.awt.Dimension;

// 直線の描画コンポーネントのクラス
class OpeLine extends OpeObj {
    int m_fromX;					// 開始Ｘ座標
    int m_fromY;					// 開始Ｙ座標
    int m_toX;						// 終了Ｘ座標
    int m_toY;						// 終了Ｙ座標

    //
    // コンストラクタ
    //
    public OpeLine(
    	final String name,
    	final double baseX,
    	final double baseY,
    	final double subX,
    	final double subY,
	    final boolean visible) {

	    super(name, baseX, baseY, subX, subY, visible);
	    m_subKind = "Line";
    }
    
    //
    // コピーコンストラクタ
    //
    public OpeLine(final OpeLine src) {
    	super(src);
    }
    
    //
    // 直線式の計算
    //
    void shiki(final double val[]) {
    	// The base point and base plus direction serve as the two points, so val[0] receives the
    	// slope dy/dx and val[1] the y-intercept.
    	chokusen(m_baseX, m_baseY, m_baseX + m_subX, m_baseY + m_subY, val);
    }
    
    //
    // 画面座標の計算
    //
    public void calcPos(final GeoCanvas parent) {
    	final Dimension dim = parent.size();
    	double x, y;
    	double dx, dy, y1, y2, x3, x4;
    	
    	x = m_baseX;
    	y = m_baseY;
    	dx = m_subX;
    	dy = m_subY;
    	
    	// 垂直線の場合は別扱い
    	if (dx == 0.0) {
    		// A zero x direction has no finite slope, so the line runs from the top edge (y=0) to
    		// the bottom edge (y=height) at the rounded x.
    		m_fromX = (int) Math.round(x);
    		m_fromY = 0;
    		m_toX = (int) Math.round(x);
    		m_toY = dim.height;
    	} else {
    		// 式を計算
    		final double figure = dy / dx;
    		// y1 and y2 are the line's y at the left (x=0) and right (x=width) edges; x3 and x4
    		// are its x at the top (y=0) and bottom (y=height) edges. For width 400, height 300,
    		// base (100,100) and direction (1,1): y1=0, y2=400, x3=0, x4=300, so the segment runs
    		// from (0,0) to (300,300).
    		y1 = y - x * figure ;
    		y2 = dim.width * figure + y - x * figure;
    		x3 = x - y / figure;
    		x4 = dim.height / figure + x - y / figure;
    		
    		// 開始点の計算
	    	if (y1 >= 0 && y1 < dim.height) {
				m_fromX = 0;
				m_fromY = (int) Math.round(y1);
	    	} else {
	    		// When the line misses the left edge, it enters through the top or the bottom. The
	    		// smaller of x3 and x4 is the entry x, and the side of y1 picks the edge: below 0
	    		// means the top, otherwise the bottom.
	    		if (x3 < x4) {
    				m_fromX = (int) Math.round(x3);
    	    	} else {
    				m_fromX = (int) Math.round(x4);
    	    	}
	    		if (y1 < 0) {
    				m_fromY = 0;
    	    	} else {
    				m_fromY = dim.height;
    	    	}
	    	}
	    	
	    	// 終了点の計算
	    	if (y2 >= 0 && y2 < dim.height) {
				m_toX = dim.width;
				m_toY = (int) Math.round(y2);
	    	} else {
	    		// This mirrors the start point: the larger crossing x is the exit, on the edge
	    		// picked by the side of y2.
	    		if (x3 < x4) {
    				m_toX = (int) Math.round(x4);
    	    	} else {
    				m_toX = (int) Math.round(x3);
    	    	}
	    		if (y2 < 0) {
    				m_toY = 0;
    	    	} else {
    				m_toY = dim.height;
    	    	}
	    	}
    	}
    }
}
