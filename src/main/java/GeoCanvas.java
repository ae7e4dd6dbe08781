/*
 * Turns mouse events into a geometry construction drawn on an AWT canvas. Objects are created,
 * selected, dragged and deleted in the shared vector m_VObj, and paint draws them through an
 * off-screen image. The active tool is an int code in m_mode: mouseMove highlights candidates by
 * blinking them into m_blinkingObj1..3, and mouseDown consumes those picks while moving m_status
 * from IDLE through SELECT1 and SELECT2, creating the object once enough picks exist. The hit
 * tests scan m_VObj from the end, so the newest matching object wins. Creations, moves and
 * deletions push History chains onto m_hisList, which undo pops and reverses one chain at a time.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

/**
 * The mode and status codes are plain ints compared with ==. Mode values must stay distinct
 * because the switches in the mouse handlers dispatch on them. Status codes only need to differ
 * from each other.
 */
class GeoCanvas extends Canvas {
//mode
    final static int BROWSE=		0;		//ノーマルモード
    final static int SET_VISIBLE=	1;		//可視属性の設定
    final static int CLEAR=			2;		//消去
//make point object.
    final static int MK_BASICPOINT=	  3;	//点オブジェクトの作成
    final static int MK_MIDPOINT=	  4;	//中点の作成
    final static int MK_INTERSECTION=	  5;	//交点の作成
    final static int MK_SYMMETRICAL_POINT=6;	//対称点
//make line object.
    final static int MK_BASICLINE=	  7;	//直線オブジェクトの作成
    final static int MK_LINESEGMENT=  8;	//線分
    final static int MK_RAY=			9;	//半直線
    final static int MK_LINE2POINTS=	10;	//2点を通る直線
    final static int MK_PARALLELLINE=   11;	//平行線の作成
    final static int MK_PERPENDICULARLINE=  12;	//垂線の作成
    final static int MK_PERPEN_BISECTOR=13;	//垂直2等分線の作成
    final static int MK_ANGLEBISECTOR=	14;	//角の2等分線の作成
    final static int MK_TRIANGLE=		15;	//三角形の作成
//make circle object.
    final static int MK_BASICCIRCLE=	  16;	//円オブジェクトの作成
    final static int MK_CIRCLE2=		  17;	//2点を通る円の作成
    final static int MK_COMPASS=		  18;	//コンパスを使った円の作成
    final static int MK_ARC=			  19;	//円弧の作成
//make angle object.
    final static int MK_ANGLEMARK=	  20;	//角の表記の作成
    final static int MK_ANGLE=		  21;	//角の作成
//make length object.
    final static int MK_LENGTH=		  22;	     //length

    /**
     * Locus objects made in this mode are temporary: setMode and resetMode both strip every Locus
     * from m_VObj.
     */
    final static int DRAW_LOCUS=		  23;	//DrawLocus
//status
    final static int IDLE=  	0;			//オブジェクトがない状態
    final static int SELECT1= 	1;			//オブジェクトが一つある状態
    final static int SELECT2=	2;			//オブジェクトが２つある状態
    final static int SELECT3=	3;			//オブジェクトが３つある状態

//fields
	int m_grid;								//グリッド
	int m_mode;								//click using
	int m_status;							//idle select 1 2 3
	/**
	 * Objects in creation order. paint walks it forward, so later objects are drawn on top. The
	 * hit tests walk it backward, so the topmost object is found first. Deleted objects stay in
	 * the vector with m_deleted set.
	 */
	Vector m_VObj;							//obj. vector
	/**
	 * In BROWSE this is the object under the pointer, and in DRAW_LOCUS SELECT1 it is the driving
	 * point. For the drag tools it is the temporary line, ray or circle being stretched. mouseDrag
	 * moves or reshapes whatever it holds.
	 */
	OpeObj m_selectedObj;					//current selected or blinking obj.
	/**
	 * The first of up to three picks for the current tool, each shown with blink on. Code that
	 * replaces or clears a pick turns its blink off first.
	 */
	OpeObj m_blinkingObj1;					//blinking obj1
	OpeObj m_blinkingObj2; 					//blinking obj2
	OpeObj m_blinkingObj3; 					//blinking obj3
	/**
	 * Owner object; this class only calls its suspend, resume, showMessage and m_control members.
	 */
	mworld m_ope;							//mworldクラスへの参照
//offline image
	private Image m_image;					//表示用のオフラインイメージ
	private Graphics m_g;					//表示用オフラインイメージのGraphics
	private Dimension m_dimImage; 			//オフラインイメージのサイズ
//old pos
	private Dimension m_oldPos;				//old position

	/**
	 * Undo stack. Each element is the head of a History chain linked through next, and undo pops
	 * the last element and processes its whole chain as one step.
	 */
	Vector m_hisList;						//履歴リスト
	
	/**
	 * Returns prefix followed by the first number from 10001 to 19999 that no existing object name
	 * uses, compared case-insensitively. For example, with bp10001 and BP10002 present,
	 * makeName("bp") returns bp10003. If all 9999 candidates are taken, the bare prefix is
	 * returned. Names matter because undo and findObj(String) locate objects by name.
	 */
	public String makeName(String prefix) {		//名前の作成
		int i = 10001;
		do {
			StringBuffer sb=new StringBuffer(prefix);
			sb.append(i);
			String candidate=new String(sb);
			boolean ok=true;
			// Deleted objects are included in the scan, so their names are not reused and undo can
			// still find them by name.
			int nSize = m_VObj.size();
			for (int j = 0; j < nSize; j++) {
				OpeObj o = (OpeObj)m_VObj.elementAt(j);
				if(o.m_name.equalsIgnoreCase(candidate)) {
					ok=false;
					break;
				}
			}
			if(ok) return new String(sb);
		}while(++i < 20000);
		return prefix;
	}

	/**
	 * All objects not yet deleted go into a single undo step; they are only flagged deleted and
	 * remain in m_VObj.
	 */
	public void removeAll() {
		for(int i=0;i<m_VObj.size();i++) {
			OpeObj o = (OpeObj)m_VObj.elementAt(i);
			// Only objects still live get m_deleting, so pushRemove records exactly those, and
			// undo will not revive objects removed in an earlier step.
			o.m_deleting = !o.m_deleted;
		}
		pushRemove();
		// After the history entry is pushed, the transient m_deleting flags are cleared and every
		// object, already-deleted ones included, ends with m_deleted true.
		for(int i=0;i<m_VObj.size();i++) {
			OpeObj o = (OpeObj)m_VObj.elementAt(i);
			o.m_deleting = false;
			o.m_deleted = true;
		}
		repaint();
	}

	/**
	 * Deletes obj and, through checkRelation, every object that depends on it directly or
	 * indirectly, as a single undo step. The order matters: marking must finish before pushRemove
	 * reads the m_deleting flags, and the flags are turned into m_deleted only after the push.
	 * Does not repaint; the caller does.
	 */
	public void removeWithRelation(OpeObj obj) {
		obj.m_deleting = true;
		checkRelation(obj);
		pushRemove();
		int nSize = m_VObj.size();
		// Each marked object becomes deleted and loses its transient flag, so a later pushRemove
		// does not record it again.
		for (int i = nSize-1; i >= 0; i--) {
			OpeObj o = (OpeObj)m_VObj.elementAt(i);
			if(o.m_deleting) {
				o.m_deleting = false;
				o.m_deleted = true;
			}
		}
	}

	/**
	 * Hit test for objects whose sub-kind is Line. Each is treated as the infinite line through
	 * (m_baseX,m_baseY) with direction (m_subX,m_subY). The click matches when it is within 5
	 * pixels of that line, measured along the axis the line changes less in, and lineSegCheck then
	 * trims the match to the drawn segment or ray part. With onlyOne the topmost match returns at
	 * once. Otherwise all matches are collected and ambiguous picks one.
	 */
	public OpeObj findLine(int x,int y,boolean findDragable,boolean findVisible,boolean onlyOne) {
		OpeObj o=null;
		Vector list=new Vector();
		OpeObj ansObj; //objectもLine,Circleだけがあればいい、Labelなどはthrough
		int nSize = m_VObj.size();
		for (int i = nSize-1; i >= 0; i--) {		//検索順序になっていないとおかしくなっちゃう
			o = (OpeObj)m_VObj.elementAt(i);
			// findDragable and findVisible only narrow the search; when either is false, the
			// matching flag is ignored.
			if(!o.m_deleted && o.isSubKind("Line")&&
				(!findDragable || o.m_dragable)&&
					(!findVisible || o.m_visible)) {
				// A zero direction vector is tested as a vertical line through m_baseX, so the
				// divisions below never divide by zero.
				if(o.m_subX==0 && o.m_subY==0) {
					if(x>o.m_baseX-5 && x<o.m_baseX+5) {
						if(lineSegCheck(o,x,y)) {
							if(onlyOne) return o;
							else list.addElement(o);
						}
					}
				} else if(Math.abs(o.m_subX)<Math.abs(o.m_subY)) {
					int dy=(int)(y-o.m_baseY);
					int xx=(int)(o.m_baseX+dy*o.m_subX/o.m_subY);
					if(x>xx-5 && x<xx+5) {
						if(lineSegCheck(o,x,y)) {
							if(onlyOne) return o;
							else list.addElement(o);
						}
					}
				} else {
					int dx=(int)(x-o.m_baseX);
					int yy=(int)(o.m_baseY+dx*o.m_subY/o.m_subX);
					if(y>yy-5 && y<yy+5) {
						if(lineSegCheck(o,x,y)) {
							if(onlyOne) return o;
							else list.addElement(o);
						}
					}
				}
			}
		}
		// With onlyOne, reaching this point means nothing matched.
		if(onlyOne || list.size()==0) return null;
		ansObj=null;
		if(list.size()==1)
			ansObj=(OpeObj)list.elementAt(0);
		else {
			ansObj=ambiguous(list);
		}
		return ansObj;
	}

	/**
	 * Pops the newest History chain and reverses every node in it. Each node is matched to a live
	 * object by name, case-insensitively, searching from the end of m_VObj. CREATE removes the
	 * object from the vector, MOVE copies the stored snapshot into the live object, and REMOVE
	 * clears m_deleted and blinking. An empty stack does nothing, and a node whose name is no
	 * longer present is skipped.
	 */
	public void undo() {
		int size = m_hisList.size();
		if(size<=0) return;
		History h = (History)m_hisList.elementAt(size-1);
		m_hisList.removeElementAt(size-1);
		while(h != null) {
			switch(h.m_ope) {
				case History.CREATE:
					for(int i=m_VObj.size()-1;i>=0;i--) {
						OpeObj o = (OpeObj)m_VObj.elementAt(i);
						if(o.m_name.equalsIgnoreCase(h.m_obj.m_name)) {
							m_VObj.removeElementAt(i);
							break;
						}
					}
					break;
				case History.MOVE:
					for(int i=m_VObj.size()-1;i>=0;i--) {
						OpeObj o = (OpeObj)m_VObj.elementAt(i);
						if(o.m_name.equalsIgnoreCase(h.m_obj.m_name)) {
							// The snapshot is copied into the existing instance instead of
							// replacing it, because other objects hold m_relObj references to that
							// instance and checkRelation compares them by identity.
							o.copy(h.m_obj);
							break;
						}
					}
					break;
				case History.REMOVE:
					for(int i=m_VObj.size()-1;i>=0;i--) {
						OpeObj o = (OpeObj)m_VObj.elementAt(i);
						if(o.m_name.equalsIgnoreCase(h.m_obj.m_name)) {
							o.m_deleted = false;
							o.blink(false);
							break;
						}
					}
					break;
				default:
					break;
			}
			h = h.next;
		}
		repaint();
	}
	
	/**
	 * Redraws everything into the off-screen image, then copies it to the screen with one
	 * drawImage call. fill runs for every live object, then the grid is drawn, then paint runs for
	 * every live object, so grid lines sit over filled areas but under outlines and points.
	 */
	public void paint(Graphics g) {
		ResizeImage();//オフラインイメージのサイズ変更
		m_g.setColor(Color.white);
		m_g.fillRect(0,0,m_dimImage.width,m_dimImage.height);
		int nSize = m_VObj.size();
		for (int i = 0; i < nSize; i++) {
			OpeObj o = (OpeObj)m_VObj.elementAt(i);
			if(!o.m_deleted)	
				o.fill(this,m_g,m_mode);
		}
//グリッド描画
		if(m_grid>0) {
			// The grid spans the current canvas size, which ResizeImage has just matched the image
			// to.
			Dimension d = size();
			m_g.setColor(Color.lightGray);
			for(int x=0;x<d.width;x+=m_grid)
				m_g.drawLine(x,0,x,d.height);
			for(int y=0;y<d.height;y+=m_grid)
				m_g.drawLine(0,y,d.width,y);
		}
		for (int i = 0; i < nSize; i++) {
			OpeObj o = (OpeObj)m_VObj.elementAt(i);
			if(!o.m_deleted)	
				o.paint(this,m_g,m_mode);
		}
//パネルに送る
		g.drawImage(m_image,0,0,null);
	}
	
//set mode
	public void setMode(int mode) {
		if(mode == BROWSE) {
			m_ope.suspend();
			if(m_blinkingObj1 != null) {
				m_blinkingObj1.blink(false);
				m_blinkingObj1 = null;
			}
			if(m_blinkingObj2 != null) {
				m_blinkingObj2.blink(false);
				m_blinkingObj2 = null;
			}
			if(m_blinkingObj3 != null) {
				m_blinkingObj3.blink(false);
				m_blinkingObj3 = null;
			}
		} else
			m_ope.resume();
		m_mode = mode;					//setting m_mode field
		m_status = IDLE;
		// Removal runs from the end, so removeElementAt does not shift indexes still to be
		// visited.
		for(int i=m_VObj.size()-1;i>=0;i--) {
			OpeObj o = (OpeObj)m_VObj.elementAt(i);
			if(o.isKind("Locus"))
				m_VObj.removeElementAt(i);
		}
		repaint();
		m_ope.showMessage(mode);
	}

	/**
	 * The one-argument form passes force false, so while m_control.isFixMode() is true the current
	 * tool stays active.
	 */
	public void resetMode(){resetMode(false);}

//mouseUp like a CL_LBUTTONUP
	public boolean mouseUp(Event evt,int x,int y) {
		String name;
		switch(m_mode) {
		case MK_BASICLINE:
			if(m_blinkingObj1 != null){
				int size = m_VObj.size();
				// The last element is the temporary BasicLine added by mouseDown; mouseDrag only
				// reshapes it and adds nothing to the vector.
				m_VObj.removeElementAt(size-1);
				if(m_blinkingObj2 != null) {
					name = makeName("l2p");
					Line2Points l2p = new Line2Points(name,0,0,0,0,true);
					l2p.setRelObj(m_blinkingObj1,m_blinkingObj2,null);
					m_VObj.addElement(l2p);
					pushOpe(History.CREATE,l2p);
					m_blinkingObj2.blink(false);
					m_blinkingObj2 = null;
				} else {
					// With no second point, the new line keeps the drag direction relative to the
					// first point. Example: a point at (50,50) and a release at (80,90) give
					// direction (30,40).
					double dx = x-m_blinkingObj1.m_baseX;
					double dy = y-m_blinkingObj1.m_baseY;
					name = makeName("lp");
					Line1Point lp = new Line1Point(name,0,0,dx,dy,true);
					lp.setRelObj(m_blinkingObj1,null,null);
					m_VObj.addElement(lp);
					pushOpe(History.CREATE,lp);
				}
				m_blinkingObj1.blink(false);
				m_blinkingObj1 = null;
			} else {
				// With no first point, the temporary line itself becomes the result and only now
				// gets its CREATE entry.
				BasicLine bl = (BasicLine)m_VObj.lastElement();
				pushOpe(History.CREATE,bl);
			}
			resetMode();
			repaint();
			break;
		case MK_RAY:
			// A second point under the pointer turns the temporary Ray into a Ray2 through both
			// points. Otherwise the Ray, already related to the first point by mouseDown, is kept.
			if(m_blinkingObj2 != null) {
				int size = m_VObj.size();
				m_VObj.removeElementAt(size-1);
				name = makeName("ry2");
				Ray2 ray=new Ray2(name,0,0,0,0,true);
				ray.setRelObj(m_blinkingObj1,m_blinkingObj2,null);
				m_VObj.addElement(ray);
				pushOpe(History.CREATE,ray);
				m_blinkingObj2.blink(false);
				m_blinkingObj2 = null;
			} else {
				Ray ray = (Ray)m_VObj.lastElement();
				pushOpe(History.CREATE,ray);
			}
			m_blinkingObj1.blink(false);
			m_blinkingObj1 = null;
			resetMode();
			repaint();
			break;
		case MK_BASICCIRCLE:
			if(m_blinkingObj1 != null){
				int size = m_VObj.size();
				m_VObj.removeElementAt(size-1);
				if(m_blinkingObj2 != null) {
					name = makeName("c2");
					Circle2 c2 = new Circle2(name,0,0,0,0,true);
					c2.setRelObj(m_blinkingObj1,m_blinkingObj2,null);
					m_VObj.addElement(c2);
					pushOpe(History.CREATE,c2);
					m_blinkingObj2.blink(false);
					m_blinkingObj2 = null;
				} else {
					// With no second point, the radius vector is the offset from the centre point
					// to the release position. Example: centre (10,10) and release (13,14) give
					// (3,4), which is radius 5.
					double dx = x-m_blinkingObj1.m_baseX;
					double dy = y-m_blinkingObj1.m_baseY;
					name = makeName("c1");
					Circle1 c1 = new Circle1(name,0,0,dx,dy,true);
					c1.setRelObj(m_blinkingObj1,null,null);
					m_VObj.addElement(c1);
					pushOpe(History.CREATE,c1);
				}
				m_blinkingObj1.blink(false);
				m_blinkingObj1 = null;
			} else {
				BasicCircle bc = (BasicCircle)m_VObj.lastElement();
				pushOpe(History.CREATE,bc);
			}
			resetMode();
			repaint();
			break;
		// The first release after a point is highlighted moves to SELECT1. The release that ends
		// the SELECT1 drag clears the selection, moves to SELECT2 and resumes m_ope. In SELECT2
		// the next mouseDown ends the tool.
		case DRAW_LOCUS:
			if(m_status==IDLE) {
				if(m_blinkingObj1 != null)
					m_status = SELECT1;
				break;
			} else if(m_status==SELECT1) {
				if(m_selectedObj != null) m_selectedObj.select(false);
				m_selectedObj = null;
				m_status = SELECT2;
				m_ope.resume();
			}
		default: break;
		}
		return true;
	}

	/**
	 * Ends the current construction. Status always returns to IDLE, and Locus objects are always
	 * removed. The remaining steps (suspend m_ope, switch to BROWSE, unblink all picks, reset the
	 * control choice and the message) happen only when isFixMode() is false or force is true.
	 */
	public void resetMode(boolean force) {
		m_status = IDLE;				//reset status
		if(!m_ope.m_control.isFixMode() || force) {
			m_ope.suspend();
			m_mode = BROWSE;
			if(m_blinkingObj1 != null) {
				m_blinkingObj1.blink(false);
				m_blinkingObj1 = null;
			}
			if(m_blinkingObj2 != null) {
				m_blinkingObj2.blink(false);
				m_blinkingObj2 = null;
			}
			if(m_blinkingObj3 != null) {
				m_blinkingObj3.blink(false);
				m_blinkingObj3 = null;
			}
			m_ope.m_control.resetChoice(BROWSE);
			m_ope.showMessage(BROWSE);
		}
		for(int i=m_VObj.size()-1;i>=0;i--) {
			OpeObj o = (OpeObj)m_VObj.elementAt(i);
			if(o.isKind("Locus"))
				m_VObj.removeElementAt(i);
		}
	}

	/**
	 * Chooses among several hits by returning the first element, which the find methods fill with
	 * the most recently added match first. list must not be empty.
	 */
	public OpeObj ambiguous(Vector list) {
		return (OpeObj)list.elementAt(0);
	}
	
	/**
	 * Keeps the off-screen buffer the same size as the canvas. The buffer is rebuilt only on the
	 * first call or when the width or height has changed, so createImage is not paid for on every
	 * repaint. It is called only from paint.
	 */
	private void ResizeImage() {
	//オフラインイメージのサイズ合わせ
		Dimension d = size();
		if (m_dimImage != null && m_dimImage.width == d.width && m_dimImage.height == d.height){
			return;
		}else{
			m_dimImage = new Dimension(d.width,d.height);
			m_image = createImage(d.width,d.height);
			m_g = m_image.getGraphics();
		}
	}

	/**
	 * Second stage of findLine: for a point already inside the infinite line's band, decides
	 * whether it lies on the drawn part. LineSegment uses the bounding box from base to base+sub.
	 * Ray and Ray2 accept points on the side of the base that the direction points to. Every other
	 * kind returns true, so the whole infinite line counts.
	 */
	public boolean lineSegCheck(OpeObj o,int x,int y) {
		if(o.isKind("LineSegment")) {
			// x1..x2 and y1..y2 are the sorted ends, so negative sub components work. Example:
			// base (100,50) and sub (-40,30) give x from 60 to 100 and y from 50 to 80.
			double x1= o.m_subX>0 ? o.m_baseX : o.m_baseX+o.m_subX;
			double x2= o.m_subX>0 ? o.m_baseX+o.m_subX : o.m_baseX;
			double y1= o.m_subY>0 ? o.m_baseY : o.m_baseY+o.m_subY;
			double y2= o.m_subY>0 ? o.m_baseY+o.m_subY : o.m_baseY;
			// A segment less than 5 pixels wide or tall gets 5 pixels of slack across it, or its
			// box would be too thin to hit. Example: a vertical segment at x=100 accepts x from 96
			// to 104.
			if(x2-x1<5) {
				if(x>x1-5&&x<x2+5&&y>=y1&&y<=y2)
					return true;
				else
					return false;
			} else if(y2-y1<5) {
				if(x>=x1&&x<=x2&&y>y1-5&&y<y2+5)
					return true;
				else
					return false;
			} else if(x>=x1&&x<=x2&&y>=y1&&y<=y2)
				return true;
			else
				return false;
		} else if(o.isKind("Ray")||o.isKind("Ray2")) {
			double x1= o.m_baseX;
			double y1= o.m_baseY;
			// Near-vertical ray (sub x within 5 of zero): only the sign of subY decides the half,
			// and subY<=0 means the ray points upward on screen.
			if(o.m_subX>-5 && o.m_subX<5 && 
				x>x1-5&&x<x1+5) {
				if(o.m_subY>0&&y>=y1)
					return true;
				else if(o.m_subY<=0&&y<=y1)
					return true;
				else
					return false;
			} else if(o.m_subY>-5 && o.m_subY<5) {
				if(y>y1-5&&y<y1+5) {
					if(o.m_subX>0 && x>=x1)
						return true;
					else if(o.m_subX<=0 && x<=x1)
						return true;
					else
						return false;
				} else
					return false;
			} else if(o.m_subX>0&&o.m_subY>0&&x>=x1&&y>=y1 ||
				o.m_subX>0&&o.m_subY<=0&&x>=x1&&y<y1 ||
				o.m_subX<=0&&o.m_subY>0&&x<x1&&y>=y1 ||
				o.m_subX<=0&&o.m_subY<=0&&x<x1&&y<y1)
				return true;
			else
				return false;
		}
		return true;
	}

	/**
	 * Component.update clears the background before painting. Calling paint directly lets the
	 * off-screen image replace the screen without a blank frame.
	 */
	public void update(Graphics g) {paint(g);}
//find out single object having a certain position like mouse click.
	public OpeObj findPoint(int x,int y,boolean findDragable,boolean findVisible,boolean onlyOne) {
		OpeObj o=null,ansObj;
		Vector list=new Vector();
		int nSize = m_VObj.size();
		for(int i=nSize-1;i>=0;i--) {
			o = (OpeObj)m_VObj.elementAt(i);
			if(!o.m_deleted && o.isSubKind("Point")&&
				(!findDragable || o.m_dragable) &&
					(!findVisible || o.m_visible)) {
				if(x > o.m_baseX-8 && x < o.m_baseX+8) {
					if(y > o.m_baseY-8 && y < o.m_baseY+8) {
						if(onlyOne) return o;
						list.addElement(o);
					}
				}
			}
		}
		if(onlyOne || list.size()==0) return null;
		ansObj=null;
		if(list.size()==1)
			ansObj=(OpeObj)list.elementAt(0);
		else {
			ansObj=ambiguous(list);
		}
		return ansObj;
	}
	/**
	 * Hit test for Circle sub-kinds. The radius is the length of (m_subX,m_subY), and a click hits
	 * when its distance from the centre differs from the radius by less than 5. Example: centre
	 * (0,0) and sub (3,4) give radius 5, so a click at (8,0) is 3 off the ring and hits.
	 */
	public OpeObj findCircle(int x,int y,boolean findDragable,boolean findVisible,boolean onlyOne) {
		OpeObj o=null,ansObj;
		double r1,r2;
		double dx,dy;
//objectもLine,Circleだけがあればいい、Labelなどはthrough
		Vector list=new Vector();
		int nSize = m_VObj.size();
		for (int i = nSize-1; i >= 0; i--) {
			o = (OpeObj)m_VObj.elementAt(i);
			if(!o.m_deleted && o.isSubKind("Circle") &&
				(!findDragable || o.m_dragable) &&
					(!findVisible || o.m_visible)) {
				r1=Math.sqrt(o.m_subX*o.m_subX+o.m_subY*o.m_subY);
				dx = o.m_baseX-x;
				dy = o.m_baseY-y;
				r2=Math.sqrt(dx*dx+dy*dy);
				if(r1-r2 > -5 && r1-r2 < 5) {
					// An Arc also needs isAngleInside; continue skips the plain-circle handling
					// below whether or not the angle test passed.
					if(o.isKind("Arc")) {
						Arc arc = (Arc)o;
						if(arc.isAngleInside(x,y)) {
							if(onlyOne) return o;
							else list.addElement(o);
						}
						continue;
					}
					if(onlyOne) return o;
					else list.addElement(o);
				}
			}
		}
		if(onlyOne || list.size()==0) return null;
		ansObj=null;
		if(list.size()==1)
			ansObj=(OpeObj)list.elementAt(0);
		else {
			ansObj=ambiguous(list);
		}
		return ansObj;
	}

	/**
	 * Returns the topmost live Field whose isInside accepts the point. Unlike the other hit tests,
	 * it does not use findDragable, findVisible or onlyOne.
	 */
	public OpeObj findField(int x,int y,boolean findDragable,boolean findVisible,boolean onlyOne) {
		OpeObj o=null;
		Field f;
		int nSize = m_VObj.size();
		for (int i = nSize-1; i >= 0; i--) {
			o = (OpeObj)m_VObj.elementAt(i);
			if(!o.m_deleted && o.isKind("Field")) {
				f = (Field)o;
				if(f.isInside(x,y)) {
					return o;
				}
			}
		}
		return null;
	}

	/**
	 * Collects every object marked m_deleting into one REMOVE chain. Each new node points at the
	 * previous one, so the head is the last marked object. Relation names are stored so links can
	 * be matched by name later. Nothing is pushed when no object is marked.
	 */
	public void pushRemove() {
		History h=null;
		History prev=null;
		for(int i=0;i<m_VObj.size();i++) {
			OpeObj o = (OpeObj)m_VObj.elementAt(i);
			if(o.m_deleting) {
				h=new History(History.REMOVE,o);
				if(o.m_relObj1 != null) o.m_relName1 = o.m_relObj1.m_name;
				if(o.m_relObj2 != null) o.m_relName2 = o.m_relObj2.m_name;
				if(o.m_relObj3 != null) o.m_relName3 = o.m_relObj3.m_name;
				// Undo walks the chain from the head, so objects are restored in reverse vector
				// order. Because REMOVE undo only clears flags, that order does not change the
				// result.
				h.next = prev;
				prev = h;
			}
		}
		if(h != null) m_hisList.addElement(h);
	}

//コンストラクタ  make a GeoCanvas object.
	public GeoCanvas(mworld ope,Vector obj,int grid) {
		m_ope=ope;
		m_VObj=obj;
		m_grid=grid;
		m_selectedObj=null;
		m_mode = BROWSE;
		m_status = IDLE;
		m_hisList = new Vector();
	}
	
//mouseDown like a CL_LBUTTONDOWN
	public boolean mouseDown(Event evt,int x,int y)	{
		BasicPoint bp;
		String name;

		switch(m_mode){
		// Snapshots the object under the pointer before any drag so undo can restore it; m_oldPos
		// anchors the drag deltas used by mouseDrag. A snapshot is pushed on every such click,
		// even if no drag follows.
		case BROWSE:
		default:
			if(m_selectedObj != null){
				m_oldPos = new Dimension(x,y);
				pushOpe(History.MOVE,m_selectedObj);
			}
			break;
		// Deletes the highlighted object together with everything that depends on it, as one undo
		// step.
		case CLEAR:
			if(m_blinkingObj1 != null){
				removeWithRelation(m_blinkingObj1);
				m_blinkingObj1 = null;
				resetMode();
				repaint();
			}
			break;
		case SET_VISIBLE:
			if(m_blinkingObj1 != null){
				// The snapshot of the object itself is taken before toggling, so undo restores the
				// old visibility.
				m_hisList.addElement(new History(History.MOVE,new OpeObj(m_blinkingObj1)));
				m_blinkingObj1.m_visible = !m_blinkingObj1.m_visible;
				m_blinkingObj1.blink(false);
				m_blinkingObj1 = null;
				resetMode();
				repaint();
			}
			break;
		// Clicking a highlighted line or circle creates a point bound to it, positioned through
		// move at the click; with nothing highlighted, a free BasicPoint is created.
		case MK_BASICPOINT:
			if(m_blinkingObj1 != null) {
				if(m_blinkingObj1.isSubKind("Line")) {
					name = makeName("pol");
					PointOnLine pol = new PointOnLine(name,x,y,0,0,true);
					pol.setRelObj(m_blinkingObj1,null,null);
					pol.move(x,y,x,y);
					m_VObj.addElement(pol);
					pushOpe(History.CREATE,pol);
					m_blinkingObj1.blink(false);
					m_blinkingObj1 = null;
				} else if(m_blinkingObj1.isSubKind("Circle")) {
					name = makeName("poc");
					PointOnCircle poc = new PointOnCircle(name,x,y,0,0,true);
					poc.setRelObj(m_blinkingObj1,null,null);
					poc.move(x,y,x,y);
					m_VObj.addElement(poc);
					pushOpe(History.CREATE,poc);
					m_blinkingObj1.blink(false);
					m_blinkingObj1 = null;
				}
			} else {
				name = makeName("bp");
				bp = new BasicPoint(name,x,y,0,0,true);
				m_VObj.addElement(bp);
				pushOpe(History.CREATE,bp);
			}
			m_oldPos = new Dimension(x,y);
			resetMode();
			repaint();
			break;
		// Two-pick tools. In IDLE the first pick is taken, or a BasicPoint is created at the
		// click. MK_MIDPOINT, MK_LENGTH and MK_SYMMETRICAL_POINT instead ignore clicks on empty
		// space and need existing picks.
		case MK_MIDPOINT:
		case MK_LINESEGMENT:
		case MK_LINE2POINTS:
		case MK_CIRCLE2:
		case MK_PERPEN_BISECTOR:
		case MK_SYMMETRICAL_POINT:
		case MK_LENGTH:
			if(m_status == IDLE){
				if(m_blinkingObj1 == null) {
					if(m_mode==MK_MIDPOINT || m_mode==MK_LENGTH || m_mode==MK_SYMMETRICAL_POINT) return true;
					name = makeName("bp");
					bp = new BasicPoint(name,x,y,0,0,true);
					m_VObj.addElement(bp);
					pushOpe(History.CREATE,bp);
					m_blinkingObj1 = bp;
					m_blinkingObj1.blink(true);
				}
				m_status =SELECT1;
				repaint();
				break;
			} else if(m_status == SELECT1) {
				if(m_blinkingObj2 == null) {
					if(m_mode == MK_MIDPOINT || m_mode==MK_LENGTH || m_mode==MK_SYMMETRICAL_POINT) return true;
					name = makeName("bp");
					bp = new BasicPoint(name,x,y,0,0,true);
					m_VObj.addElement(bp);
					pushOpe(History.CREATE,bp);
					m_blinkingObj2 = bp;
				}
				// Every result gets the first pick's base as its base, and the second pick minus
				// the click as its sub. Example: first point (10,20), second point (50,60) and a
				// click at (48,59) give base (10,20) and sub (2,1).
				double bx=m_blinkingObj1.m_baseX;
				double by=m_blinkingObj1.m_baseY;
				double dx = m_blinkingObj2.m_baseX-x;
				double dy = m_blinkingObj2.m_baseY-y;
				if(m_mode==MK_LINESEGMENT) {
					name = makeName("ls");
					LineSegment ls = new LineSegment(name,bx,by,dx,dy,true);
					ls.setRelObj(m_blinkingObj1,m_blinkingObj2,null);
					m_VObj.addElement(ls);
					pushOpe(History.CREATE,ls);
				} else if(m_mode==MK_LINE2POINTS) {
					name = makeName("l2p");
					Line2Points l2p = new Line2Points(name,bx,by,dx,dy,true);
					l2p.setRelObj(m_blinkingObj1,m_blinkingObj2,null);
					m_VObj.addElement(l2p);
					pushOpe(History.CREATE,l2p);
				}
				else if(m_mode==MK_MIDPOINT) {
					name = makeName("mp");
					Midpoint mp = new Midpoint(name,bx,by,dx,dy,true);
					mp.setRelObj(m_blinkingObj1,m_blinkingObj2,null);
					m_VObj.addElement(mp);
					pushOpe(History.CREATE,mp);
				} else if(m_mode==MK_CIRCLE2) {
					name = makeName("c2");
					Circle2 c2 = new Circle2(name,bx,by,dx,dy,true);
					c2.setRelObj(m_blinkingObj1,m_blinkingObj2,null);
					m_VObj.addElement(c2);
					pushOpe(History.CREATE,c2);
				} else if(m_mode==MK_LENGTH) {
					name = makeName("len");
					Length len = new Length(name,bx,by,dx,dy,true);
					len.setRelObj(m_blinkingObj1,m_blinkingObj2,null);
					m_VObj.addElement(len);
					pushOpe(History.CREATE,len);
				} else if(m_mode==MK_PERPEN_BISECTOR) {
					name = makeName("pb");
					PerpenBisector pb = new PerpenBisector(name,bx,by,dx,dy,true);
					pb.setRelObj(m_blinkingObj1,m_blinkingObj2,null);
					m_VObj.addElement(pb);
					pushOpe(History.CREATE,pb);
				} else if(m_mode==MK_SYMMETRICAL_POINT) {
					name = makeName("sp");
					SymmetricalPoint sp = new SymmetricalPoint(name,bx,by,dx,dy,true);
					sp.setRelObj(m_blinkingObj1,m_blinkingObj2,null);
					m_VObj.addElement(sp);
					pushOpe(History.CREATE,sp);

				}
				m_oldPos = new Dimension(x,y);
				m_blinkingObj1.blink(false);
				m_blinkingObj2.blink(false);
				m_blinkingObj1 = null;
				m_blinkingObj2 = null;
				resetMode();
				repaint();
			}
			break;
		// The first click confirms a highlighted line or circle, and the second creates the
		// intersection objects. Line-line gives one IntersectionLL. Line-circle and circle-circle
		// give two objects that differ only in m_jun (0 and 1), pushed as one chain so a single
		// undo removes both.
		case MK_INTERSECTION:
			if(m_status == IDLE){
				if(m_blinkingObj1 != null)
					m_status=SELECT1;
			} else if(m_status == SELECT1) {
				if(m_blinkingObj2 != null) {
					if(m_blinkingObj1.isSubKind("Line") && m_blinkingObj2.isSubKind("Line")) {
						name = makeName("is");
						IntersectionLL is = new IntersectionLL(name,x,y,0,0,true);
						is.setRelObj(m_blinkingObj1,m_blinkingObj2,null);
						m_VObj.addElement(is);
						pushOpe(History.CREATE,is);
					} else if(m_blinkingObj1.isSubKind("Line") && m_blinkingObj2.isSubKind("Circle") ||
						m_blinkingObj1.isSubKind("Circle") && m_blinkingObj2.isSubKind("Line")) {
						IntersectionLC is1,is2;
						name = makeName("is1");
						is1 = new IntersectionLC(name,x,y,0,0,true);
						is1.setRelObj(m_blinkingObj1,m_blinkingObj2,null);
						is1.m_jun = 0;
						m_VObj.addElement(is1);
						name = makeName("is2");
						is2 = new IntersectionLC(name,x,y,0,0,true);
						is2.setRelObj(m_blinkingObj1,m_blinkingObj2,null);
						is2.m_jun = 1;
						m_VObj.addElement(is2);
						pushOpe(History.CREATE,is1,is2);
					} else if(m_blinkingObj1.isSubKind("Circle") && m_blinkingObj2.isSubKind("Circle")) {
						IntersectionCC is1,is2;
						name = makeName("is1c");
						is1 = new IntersectionCC(name,x,y,0,0,true);
						is1.setRelObj(m_blinkingObj1,m_blinkingObj2,null);
						is1.m_jun = 0;
						m_VObj.addElement(is1);
						name = makeName("is2c");
						is2 = new IntersectionCC(name,x,y,0,0,true);
						is2.setRelObj(m_blinkingObj1,m_blinkingObj2,null);
						is2.m_jun = 1;
						m_VObj.addElement(is2);
						pushOpe(History.CREATE,is1,is2);
					}
					m_blinkingObj1.blink(false);
					m_blinkingObj2.blink(false);
					m_blinkingObj1 = null;
					m_blinkingObj2 = null;
					resetMode();
					repaint();
				}
			}
			break;
		// Starts a drag: the new BasicLine is anchored at the highlighted point's rounded
		// position, or at a new BasicPoint made at the click. It has a zero direction until
		// mouseDrag stretches it, and mouseUp decides what remains.
		case MK_BASICLINE:
			BasicLine bl=null;
//One point selected.
			name = makeName("bl");
			if(m_blinkingObj1 != null) {
				// The click position is replaced by the picked point's position, so the line
				// starts exactly on it.
				x = (int)Math.round(m_blinkingObj1.m_baseX);
				y = (int)Math.round(m_blinkingObj1.m_baseY);
			} else {
				name = makeName("bp");
				bp = new BasicPoint(name,x,y,0,0,true);
				m_VObj.addElement(bp);
				pushOpe(History.CREATE,bp);
				m_blinkingObj1 = bp;
				m_blinkingObj1.blink(true);
			}
			bl = new BasicLine(name,x,y,0,0,true);
			m_VObj.addElement(bl);
			m_selectedObj = bl;
			bl.select(true);
			repaint();
			break;
		// Unlike the line and circle tools, the ray is kept when the drag ends. mouseUp records it,
		// or removes it as the last element when the drag ends on another point.
		case MK_RAY:
			Ray ray;
			if(m_blinkingObj1 == null) {
				name = makeName("bp");
				bp = new BasicPoint(name,x,y,0,0,true);
				m_VObj.addElement(bp);
				pushOpe(History.CREATE,bp);
				m_blinkingObj1 = bp;
				m_blinkingObj1.blink(true);
			}
			name = makeName("ry");
			// The anchor is always read from the first point, even one just created at the click,
			// so both paths start the ray in the same place.
			x = (int)Math.round(m_blinkingObj1.m_baseX);
			y = (int)Math.round(m_blinkingObj1.m_baseY);
			ray = new Ray(name,x,y,0,0,true);
			m_VObj.addElement(ray);
			// Unlike BasicLine, the ray is related to its first point right away, so mouseUp can
			// keep it unchanged.
			ray.setRelObj(m_blinkingObj1,null,null);
			m_selectedObj = ray;
			ray.select(true);
			repaint();
			break;
		// Three-pick tools: each click takes the highlighted point or creates a BasicPoint,
		// advancing from IDLE to SELECT1 to SELECT2. The third click builds the object from the
		// picks in order. Angle alone also calls initPos, after its relations are set.
		case MK_ANGLEBISECTOR:
		case MK_ANGLEMARK:
		case MK_COMPASS:
		case MK_ANGLE:
			if(m_status == IDLE){
				if(m_blinkingObj1 == null) {
					name = makeName("bp");
					bp = new BasicPoint(name,x,y,0,0,true);
					m_VObj.addElement(bp);
					pushOpe(History.CREATE,bp);
					m_blinkingObj1 = bp;
					m_blinkingObj1.blink(true);
				}
				m_status = SELECT1;
				repaint();
				break;
			} else if(m_status == SELECT1) {
				if(m_blinkingObj2 == null) {
					name = makeName("bp");
					bp = new BasicPoint(name,x,y,0,0,true);
					m_VObj.addElement(bp);
					pushOpe(History.CREATE,bp);
					m_blinkingObj2 = bp;
					m_blinkingObj2.blink(true);
				}
				m_status = SELECT2;
				repaint();
				break;
			} else if(m_status == SELECT2) {
				if(m_blinkingObj3 == null) {
					name = makeName("bp");
					bp = new BasicPoint(name,x,y,0,0,true);
					m_VObj.addElement(bp);
					pushOpe(History.CREATE,bp);
					m_blinkingObj3 = bp;
					m_blinkingObj3.blink(true);
				}
				if(m_mode==MK_ANGLEMARK) {
					name = makeName("anm");
					AngleMark a = new AngleMark(name,0,0,0,0,true);
					a.setRelObj(m_blinkingObj1,m_blinkingObj2,m_blinkingObj3);
					m_VObj.addElement(a);
					pushOpe(History.CREATE,a);
				} else if(m_mode==MK_ANGLE) {
					name = makeName("ang");
					Angle a = new Angle(name,0,0,0,0,true);
					a.setRelObj(m_blinkingObj1,m_blinkingObj2,m_blinkingObj3);
					a.initPos();
					m_VObj.addElement(a);
					pushOpe(History.CREATE,a);
				} else if(m_mode==MK_ANGLEBISECTOR) {
					name = makeName("ab");
					AngleBisector ab = new AngleBisector(name,0,0,0,0,true);
					ab.setRelObj(m_blinkingObj1,m_blinkingObj2,m_blinkingObj3);
					m_VObj.addElement(ab);
					pushOpe(History.CREATE,ab);
				} else if(m_mode==MK_COMPASS) {
					name = makeName("com");
					Compass com = new Compass(name,0,0,0,0,true);
					com.setRelObj(m_blinkingObj1,m_blinkingObj2,m_blinkingObj3);
					m_VObj.addElement(com);
					pushOpe(History.CREATE,com);
				}
				m_blinkingObj1.blink(false);
				m_blinkingObj2.blink(false);
				m_blinkingObj3.blink(false);
				m_blinkingObj1 = null;
				m_blinkingObj2 = null;
				m_blinkingObj3 = null;
				resetMode();
				repaint();
				break;
			}
			break;
		// The first click confirms a highlighted point and the second a highlighted line, which
		// mouseMove offers only in SELECT1. Clicks with nothing highlighted do nothing.
		case MK_PARALLELLINE:
		case MK_PERPENDICULARLINE:
			if(m_status == IDLE) {
				if(m_blinkingObj1 != null) {
					m_status = SELECT1;
				}
			} else if(m_status == SELECT1) {
				if(m_blinkingObj2 != null) {
					if(m_mode == MK_PARALLELLINE){
						name = makeName("pll");
						ParallelLine pl = new ParallelLine(name,x,y,0,0,true);
						pl.setRelObj(m_blinkingObj1,m_blinkingObj2,null);
						m_VObj.addElement(pl);
						pushOpe(History.CREATE,pl);
					} else if(m_mode == MK_PERPENDICULARLINE){
						name = makeName("ppl");
						PerpendicularLine pl = new PerpendicularLine(name,x,y,0,0,true);
						pl.setRelObj(m_blinkingObj1,m_blinkingObj2,null);
						m_VObj.addElement(pl);
						pushOpe(History.CREATE,pl);
					}
					m_blinkingObj1.blink(false);
					m_blinkingObj2.blink(false);
					m_blinkingObj1 = null;
					m_blinkingObj2 = null;
					resetMode();
					repaint();
				}
			}
			break;
		// Collects three points like the angle tools. A triangle is three LineSegments on the
		// pairs (1,2), (1,3) and (2,3), each with its own CREATE entry, so undoing a triangle
		// takes three steps.
		case MK_ARC:
		case MK_TRIANGLE:
			if(m_status == IDLE){
				if(m_blinkingObj1 == null) {
					name = makeName("bp");
					bp = new BasicPoint(name,x,y,0,0,true);
					m_VObj.addElement(bp);
					pushOpe(History.CREATE,bp);
					m_blinkingObj1 = bp;
					m_blinkingObj1.blink(true);
				}
				m_status = SELECT1;
				repaint();
			} else if(m_status == SELECT1) {
				if(m_blinkingObj2 == null) {
					name = makeName("bp");
					bp = new BasicPoint(name,x,y,0,0,true);
					m_VObj.addElement(bp);
					pushOpe(History.CREATE,bp);
					m_blinkingObj2 = bp;
					m_blinkingObj2.blink(true);
				}
				m_status = SELECT2;
				repaint();
			} else if(m_status == SELECT2) {
				if(m_blinkingObj3 == null) {
					name = makeName("bp");
					bp = new BasicPoint(name,x,y,0,0,true);
					m_VObj.addElement(bp);
					pushOpe(History.CREATE,bp);
					m_blinkingObj3 = bp;
					m_blinkingObj3.blink(true);
				}
				if(m_mode==MK_TRIANGLE){
					LineSegment ls;
					name = makeName("ls");
					ls = new LineSegment(name,0,0,0,0,true);
					ls.setRelObj(m_blinkingObj1,m_blinkingObj2,null);
					m_VObj.addElement(ls);
					pushOpe(History.CREATE,ls);
					name = makeName("ls");
					ls = new LineSegment(name,0,0,0,0,true);
					ls.setRelObj(m_blinkingObj1,m_blinkingObj3,null);
					m_VObj.addElement(ls);
					pushOpe(History.CREATE,ls);
					name = makeName("ls");
					ls = new LineSegment(name,0,0,0,0,true);
					ls.setRelObj(m_blinkingObj2,m_blinkingObj3,null);
					m_VObj.addElement(ls);
					pushOpe(History.CREATE,ls);
				} else if(m_mode==MK_ARC) {
					name = makeName("arc");
					Arc arc = new Arc(name,0,0,0,0,true);
					arc.setRelObj(m_blinkingObj1,m_blinkingObj2,m_blinkingObj3);
					m_VObj.addElement(arc);
					pushOpe(History.CREATE,arc);
				}
				m_oldPos = new Dimension(x,y);
				m_blinkingObj1.blink(false);
				m_blinkingObj2.blink(false);
				m_blinkingObj3.blink(false);
				m_blinkingObj1 = null;
				m_blinkingObj2 = null;
				m_blinkingObj3 = null;
				resetMode();
				repaint();
			}
			break;
		// Same as MK_BASICLINE, but with a BasicCircle centred on the point; mouseDrag sets its
		// radius vector.
		case MK_BASICCIRCLE:
			BasicCircle bc=null;
//One point selected.
			name = makeName("bc");
			if(m_blinkingObj1 != null) {
				x = (int)Math.round(m_blinkingObj1.m_baseX);
				y = (int)Math.round(m_blinkingObj1.m_baseY);
			} else {
				name = makeName("bp");
				bp = new BasicPoint(name,x,y,0,0,true);
				m_VObj.addElement(bp);
				pushOpe(History.CREATE,bp);
				m_blinkingObj1 = bp;
				m_blinkingObj1.blink(true);
			}
			bc = new BasicCircle("name",x,y,0,0,true);
			m_VObj.addElement(bc);
			m_selectedObj = bc;
			bc.select(true);
			repaint();
			break;
		// In SELECT1 a Locus tied to the chosen point is appended as the last element, which
		// mouseDrag relies on when it adds samples, and m_ope is suspended while tracing. In
		// SELECT2 a click ends the tool through resetMode, which also removes the Locus.
		case DRAW_LOCUS:
			if(m_status == IDLE) {
				break;
			} else if(m_status == SELECT1) {
				Locus locus = new Locus("",0,0,0,0,true);
				m_VObj.addElement(locus);
				locus.setRelObj(m_blinkingObj1,null,null);
				m_oldPos = new Dimension(x,y);
				m_blinkingObj1.blink(false);
				m_blinkingObj1 = null;
				m_ope.suspend();
				repaint();
			} else if(m_status == SELECT2) {
				resetMode();
				repaint();
			}
			break;
		}
		return true;
	}
//checkRelation
	public void checkRelation(OpeObj obj) {
		OpeObj o;
		int nSize = m_VObj.size();
		for (int i = 0; i < nSize; i++) {
			o = (OpeObj)m_VObj.elementAt(i);
			if(o.m_relObj1 == obj ||  o.m_relObj2 == obj || o.m_relObj3 == obj) {
				o.m_deleting = true;
				checkRelation(o);
			}
		}
	}

	/**
	 * Exposes only the first pick.
	 */
	public OpeObj getBlinkingObj(){return m_blinkingObj1;}

	/**
	 * Combined hit test with a fixed priority: points, then lines, then circles, then text-like
	 * objects, then fields (all through findObj2), and filled shapes last. A point lying over a
	 * filled polygon is therefore found before the polygon, whatever their order in m_VObj.
	 */
	public OpeObj findObj(int x,int y,boolean findDragable,boolean findVisible,boolean onlyOne) {
		OpeObj o=null;
		if((o=findObj2(x,y,findDragable,findVisible,onlyOne))!=null) return o;
		if((o=findPolygon2(x,y,findDragable,findVisible,onlyOne))!=null) return o;
		return null;
	}
	/**
	 * Name lookup: case-insensitive, first match in creation order, with deleted objects included.
	 */
	public OpeObj findObj(String name) {
		OpeObj o;
		int nSize = m_VObj.size();
		for (int i = 0; i < nSize; i++) {
			o = (OpeObj)m_VObj.elementAt(i);
			if(o.m_name.equalsIgnoreCase(name))
				return o;
		}
		return null;
	}
	
	/**
	 * Each pushOpe call adds exactly one entry to m_hisList, and one entry is one undo step. The
	 * codes follow undo: CREATE means the object was added and undo removes it. MOVE stores a
	 * snapshot whose fields undo copies back. REMOVE means the object was marked deleted and undo
	 * clears the flag.
	 */
	public void pushOpe(int ope,OpeObj obj) {
		// Moving a dragable Line2Points, LineSegment, Ray2 or Arc is recorded as snapshots of its
		// related objects, chained in the order 1, 2, 3 and stopping at the first null. The moved
		// object itself gets no snapshot, and nothing is pushed when m_relObj1 is null.
		if(ope==History.MOVE && obj.m_dragable &&
			(obj.isKind("Line2Points") || obj.isKind("LineSegment")|| obj.isKind("Ray2") || obj.isKind("Arc"))) {
			if(obj.m_relObj1 != null) {
				OpeObj o1 = new OpeObj(obj.m_relObj1);
				History h1 = new History(ope,o1);
				if(obj.m_relObj2 != null) {
					OpeObj o2 = new OpeObj(obj.m_relObj2);
					History h2 = new History(ope,o2);
					h1.next=h2;
					if(obj.m_relObj3 != null) {
						OpeObj o3 = new OpeObj(obj.m_relObj3);
						History h3 = new History(ope,o3);
						h2.next=h3;
					}
				}
				m_hisList.addElement(h1);
			}
		} else {
			// Undo matches this snapshot back to the live object by m_name, so that name has to
			// stay unchanged afterwards.
			OpeObj o = new OpeObj(obj);
			History h = new History(ope,o);
			m_hisList.addElement(h);
		}
	}

	/**
	 * Both snapshots form one chain, so a single undo reverses both, as with the pair of
	 * intersection points.
	 */
	public void pushOpe(int ope,OpeObj obj1,OpeObj obj2) {
		OpeObj o1 = new OpeObj(obj1);
		OpeObj o2 = new OpeObj(obj2);
		History h1 = new History(ope,o1);
		History h2 = new History(ope,o2);
		h1.next=h2;
		m_hisList.addElement(h1);
	}

	/**
	 * Hit test for filled shapes: Polygon sub-kinds, FillCircle and Pie, each using its own inside
	 * test. Returns the topmost hit; without onlyOne it takes the first list element directly,
	 * which is the same object ambiguous would return.
	 */
	public OpeObj findPolygon2(int x,int y,boolean findDragable,boolean findVisible,boolean onlyOne) {
		OpeObj o=null;
		Vector list=new Vector();
		int nSize = m_VObj.size();
		for (int i = nSize-1; i >= 0; i--) {
			o = (OpeObj)m_VObj.elementAt(i);
			if(!o.m_deleted && (!findDragable || o.m_dragable) && (!findVisible || o.m_visible)) {
				if(o.isSubKind("Polygon")) {
					if(((OpePolygon)o).inside(x,y)) {
						if(onlyOne) return o;
						list.addElement(o);
					}
				} else if(o.isKind("FillCircle")) {
					if(((FillCircle)o).inside(x,y)) {
						if(onlyOne) return o;
						list.addElement(o);
					}
				} else if(o.isKind("Pie")) {
					if(((Pie)o).inside(x,y)) {
						if(onlyOne) return o;
						list.addElement(o);
					}
				}
			}
		}
		if(onlyOne||list.size()==0) return null;
		return (OpeObj)list.elementAt(0);
	}
	
	/**
	 * Drag handler. BROWSE and modes without their own case move the selected object by the change
	 * since m_oldPos, while the listed construction tools ignore drags. The drag tools set the
	 * temporary object's sub vector to the pointer minus its base, and highlight a different point
	 * under the pointer as the second pick.
	 */
	public boolean mouseDrag(Event evt,int x,int y)	{
		OpeObj o = null;
		BasicLine bl;
		Ray ray;
		BasicCircle bc;
		switch(m_mode){
		case BROWSE:
			if(m_selectedObj != null) {
				// Moves by the change since the last event, then stores the new position. Example:
				// old (100,100) and pointer (104,97) move the object by (4,-3).
				m_selectedObj.move(x,y,x-m_oldPos.width,y-m_oldPos.height);
				m_oldPos = new Dimension(x,y);
			}
			repaint();
			break;
		case SET_VISIBLE:
		case CLEAR:
		case MK_BASICPOINT:
		case MK_MIDPOINT:
		case MK_INTERSECTION:
		case MK_SYMMETRICAL_POINT:
		case MK_LINESEGMENT:
		case MK_LINE2POINTS:
		case MK_PARALLELLINE:
		case MK_PERPENDICULARLINE:
		case MK_PERPEN_BISECTOR:
		case MK_ANGLEBISECTOR:
		case MK_CIRCLE2:
		case MK_COMPASS:
		case MK_ANGLEMARK:
		case MK_ANGLE:
		case MK_LENGTH:
			break;
		case MK_BASICLINE:
			if(m_selectedObj != null) {
				bl = (BasicLine)m_selectedObj;
				bl.m_subX = x-bl.m_baseX;
				bl.m_subY = y-bl.m_baseY;
				if(m_blinkingObj1 != null) {
					// The topmost visible point under the pointer becomes the second pick; the
					// anchor point itself is excluded, so the line cannot end where it starts.
					o = findPoint(x,y,false,true,true);
					if(o != null && o != m_blinkingObj1) {
						if(m_blinkingObj2 != null) m_blinkingObj2.blink(false);
						o.blink(true);
						m_blinkingObj2 = o;
					} else if(m_blinkingObj2 != null) {
						m_blinkingObj2.blink(false);
						m_blinkingObj2 = null;
					}
				}
				repaint();
			}
			break;
		case MK_RAY:
			if(m_selectedObj != null) {
				ray = (Ray)m_selectedObj;
				ray.m_subX = x-ray.m_baseX;
				ray.m_subY = y-ray.m_baseY;
				o = findPoint(x,y,false,true,true);
				if(o != null && o != m_blinkingObj1) {
					if(m_blinkingObj2 != null) m_blinkingObj2.blink(false);
					o.blink(true);
					m_blinkingObj2 = o;
				} else if(m_blinkingObj2 != null) {
					m_blinkingObj2.blink(false);
					m_blinkingObj2 = null;
				}
				repaint();
			}
			break;
		case MK_BASICCIRCLE:
			if(m_selectedObj != null) {
				bc = (BasicCircle)m_selectedObj;
				bc.m_subX = x-bc.m_baseX;
				bc.m_subY = y-bc.m_baseY;
				if(m_blinkingObj1 != null) {
					o = findPoint(x,y,false,true,true);
					if(o != null && o != m_blinkingObj1) {
						if(m_blinkingObj2 != null) m_blinkingObj2.blink(false);
						o.blink(true);
						m_blinkingObj2 = o;
					} else if(m_blinkingObj2 != null) {
						m_blinkingObj2.blink(false);
						m_blinkingObj2 = null;
					}
				}
				repaint();
			}
			break;
		// Drags the driving point and adds a sample to the Locus that mouseDown appended as the
		// last element of m_VObj.
		case DRAW_LOCUS:
			if(m_status==SELECT1 && m_selectedObj != null) {
				m_selectedObj.move(x,y,x-m_oldPos.width,y-m_oldPos.height);
				m_oldPos = new Dimension(x,y);
				Locus locus = (Locus)m_VObj.elementAt(m_VObj.size()-1);
				locus.addLocus();
				repaint();
			}
			break;
		// Tools without their own case here, such as MK_ARC and MK_TRIANGLE, drag the selected
		// object the same way BROWSE does.
		default:
			if(m_selectedObj != null) {
				m_selectedObj.move(x,y,x-m_oldPos.width,y-m_oldPos.height);
				m_oldPos = new Dimension(x,y);
			}
			repaint();
			break;
		}
		return true;
	}
	
	/**
	 * Priority order: a point wins over lines and circles, lines win over circles, and all of
	 * these win over text-like objects and fields. Within each group the topmost object wins.
	 */
	public OpeObj findObj2(int x,int y,boolean findDragable,boolean findVisible,boolean onlyOne) {
		OpeObj o=null;
		if((o = findPoint(x,y,findDragable,findVisible,onlyOne)) != null)
			return o;
		if((o = findLine(x,y,findDragable,findVisible,onlyOne)) == null)
			o = findCircle(x,y,findDragable,findVisible,onlyOne);
		if(o != null) return o;
		if((o = findText(x,y,findDragable,findVisible,onlyOne)) != null)
			return o;
		if((o = findField(x,y,findDragable,findVisible,onlyOne)) != null)
			return o;
		return null;
	}
	/**
	 * Hit test for AngleMark, Angle, Length and Label objects, each asked through its own
	 * isInside. The isKind check picks the cast, so each cast matches the kind string tested just
	 * before it.
	 */
	public OpeObj findText(int x,int y,boolean findDragable,boolean findVisible,boolean onlyOne) {
		OpeObj o=null;
		CLabel la;
		Length le;
		Angle an;
		AngleMark a;
		Vector list=new Vector();
		int nSize = m_VObj.size();

		for (int i = nSize-1; i >= 0; i--) {
			o = (OpeObj)m_VObj.elementAt(i);
			if(!o.m_deleted && (o.isKind("AngleMark") || o.isKind("Angle")||o.isKind("Length")||o.isKind("Label")) && 
				(!findDragable || o.m_dragable) &&
					(!findVisible || o.m_visible)) {
				if(o.isKind("AngleMark")) {
					a = (AngleMark)o;
					if(a.isInside(x,y)) {
						if(onlyOne) return a;
						list.addElement(a);
					}
				} else if(o.isKind("Angle")) {
					an = (Angle)o;
					if(an.isInside(x,y)) {
						if(onlyOne) return an;
						list.addElement(an);
					}
				} else if(o.isKind("Length")) {
					le = (Length)o;
					if(le.isInside(x,y)) {
						if(onlyOne) return le;
						list.addElement(le);
					}
				} else if(o.isKind("Label")) {
					la = (CLabel)o;
					if(la.isInside(x,y)) {
						if(onlyOne) return la;
						list.addElement(la);
					}
				}
			}
		}
		if(onlyOne || list.size()==0) return null;
		if(list.size()==1)
			return (OpeObj)list.elementAt(0);
		else
			return ambiguous(list);
	}

	/**
	 * Hover handler that chooses what the next click will use. Depending on mode and m_status, it
	 * runs a hit test; on a hit it turns off the old candidate's blink, blinks the new one and
	 * stores it in the slot for the current pick. Moving off any candidate clears that slot. Later
	 * slots usually exclude objects already picked.
	 */
	public boolean mouseMove(Event evt,int x,int y)	{
		OpeObj o = null;
		switch(m_mode){
		case SET_VISIBLE:
			// findVisible is false here so hidden objects can be found and made visible again;
			// CLEAR offers only visible ones.
			o = findObj(x,y,false,false,true);
			if(o != null) {
				if(m_blinkingObj1 != null) m_blinkingObj1.blink(false);
				o.blink(true);
				m_blinkingObj1 = o;
			} else if(m_blinkingObj1 != null) {
				m_blinkingObj1.blink(false);
				m_blinkingObj1 = null;
				repaint();
			}
			break;
		case CLEAR:
			o = findObj(x,y,false,true,true);
			if(o != null) {
				if(m_blinkingObj1 != null) m_blinkingObj1.blink(false);
				o.blink(true);
				m_blinkingObj1 = o;
			} else if(m_blinkingObj1 != null) {
				m_blinkingObj1.blink(false);
				m_blinkingObj1 = null;
				repaint();
			}
			break;
		case MK_BASICPOINT:
			// Lines are tried before circles, so a point near both attaches to the line.
			o = findLine(x,y,false,true,true);
			if(o == null) o = findCircle(x,y,false,true,true);
			if(o != null) {
				if(m_blinkingObj1 != null) m_blinkingObj1.blink(false);
				o.blink(true);
				m_blinkingObj1 = o;
			} else if(m_blinkingObj1 != null) {
				m_blinkingObj1.blink(false);
				m_blinkingObj1 = null;
				repaint();
			}
			break;
		case MK_MIDPOINT:
		case MK_LINESEGMENT:
		case MK_LINE2POINTS:
		case MK_PERPEN_BISECTOR:
		case MK_CIRCLE2:
		case MK_LENGTH:
			o = findPoint(x,y,false,true,true);
			if(m_status == IDLE) {
				if(o != null) {
					if(m_blinkingObj1 != null) m_blinkingObj1.blink(false);
					o.blink(true);
					m_blinkingObj1 = o;
				} else if(m_blinkingObj1 != null) {
					m_blinkingObj1.blink(false);
					m_blinkingObj1 = null;
					repaint();
				}
			} else if(m_status == SELECT1) {
				if(o != null && o != m_blinkingObj1) {
					if(m_blinkingObj2 != null) m_blinkingObj2.blink(false);
					o.blink(true);
					m_blinkingObj2 = o;
				} else if(m_blinkingObj2 != null) {
					m_blinkingObj2.blink(false);
					m_blinkingObj2 = null;
					repaint();
				}
			}
			break;
		// The second pick may be a point, or a line when no point is under the pointer.
		case MK_SYMMETRICAL_POINT:
			if(m_status == IDLE) {
				o = findPoint(x,y,false,true,true);
				if(o != null) {
					if(m_blinkingObj1 != null) m_blinkingObj1.blink(false);
					o.blink(true);
					m_blinkingObj1 = o;
				} else if(m_blinkingObj1 != null) {
					m_blinkingObj1.blink(false);
					m_blinkingObj1 = null;
					repaint();
				}
			} else if(m_status == SELECT1) {
				o = findPoint(x,y,false,true,true);
				if(o == null) o = findLine(x,y,false,true,true);
				if(o != null && o != m_blinkingObj1) {
					if(m_blinkingObj2 != null) m_blinkingObj2.blink(false);
					o.blink(true);
					m_blinkingObj2 = o;
				} else if(m_blinkingObj2 != null) {
					m_blinkingObj2.blink(false);
					m_blinkingObj2 = null;
					repaint();
				}
			}
			break;
		// BROWSE selects instead of blinking and offers only dragable, visible objects, since the
		// selection is what mouseDrag moves.
		case BROWSE:
		default:
			if((o = findObj(x,y,true,true,true)) != null) {
				if(m_selectedObj != null) m_selectedObj.select(false);
				o.select(true);
				m_selectedObj = o;
				repaint();
			} else if(m_selectedObj != null){
				m_selectedObj.select(false);
				m_selectedObj = null;
				repaint();
			}
			break;
		case MK_INTERSECTION:
			if(m_status == IDLE) {
				o = findLine(x,y,false,true,true);
				if(o == null) o = findCircle(x,y,false,true,true);
				if(o != null) {
					if(m_blinkingObj1 != null) m_blinkingObj1.blink(false);
					o.blink(true);
					m_blinkingObj1 = o;
				} else if(m_blinkingObj1 != null) {
					m_blinkingObj1.blink(false);
					m_blinkingObj1 = null;
					repaint();
				}
			} else if(m_status == SELECT1)	{
				o = findLine(x,y,false,true,true);
				if(o == null) o = findCircle(x,y,false,true,true);
				if(o != null && o != m_blinkingObj1) {
					if(m_blinkingObj2 != null) m_blinkingObj2.blink(false);
					o.blink(true);
					m_blinkingObj2 = o;
				} else if(m_blinkingObj2 != null) {
					m_blinkingObj2.blink(false);
					m_blinkingObj2 = null;
					repaint();
				}
			}
			break;
		case MK_BASICLINE:
		case MK_RAY:
		case MK_BASICCIRCLE:
			if((o = findPoint(x,y,false,true,true)) != null) {
				if(m_blinkingObj1 != null) m_blinkingObj1.blink(false);
				o.blink(true);
				m_blinkingObj1 = o;
			} else if(m_blinkingObj1 != null) {
				m_blinkingObj1.blink(false);
				m_blinkingObj1 = null;
				repaint();
			}
			break;
		case MK_PARALLELLINE:
		case MK_PERPENDICULARLINE:
			// First a point is picked, then a line.
			if(m_status == IDLE) {
				o = findPoint(x,y,false,true,true);
				if(o != null) {
					if(m_blinkingObj1 != null) m_blinkingObj1.blink(false);
					o.blink(true);
					m_blinkingObj1 = o;
				} else if(m_blinkingObj1 != null) {
					m_blinkingObj1.blink(false);
					m_blinkingObj1 = null;
					repaint();
				}
			} else if(m_status == SELECT1) {
				// Only lines are offered in SELECT1, so the check against the first pick, a point,
				// is not needed.
				o = findLine(x,y,false,true,true);
				if(o != null) {
					if(m_blinkingObj2 != null) m_blinkingObj2.blink(false);
					o.blink(true);
					m_blinkingObj2 = o;
				} else if(m_blinkingObj2 != null) {
					m_blinkingObj2.blink(false);
					m_blinkingObj2 = null;
					repaint();
				}
			}
			break;
		case MK_TRIANGLE:
		case MK_COMPASS:
		case MK_ARC:
		case MK_ANGLE:
		case MK_ANGLEMARK:
		case MK_ANGLEBISECTOR:
			o = findPoint(x,y,false,true,true);
			if(m_status == IDLE){
				if(o != null) {
					if(m_blinkingObj1 != null) m_blinkingObj1.blink(false);
					o.blink(true);
					m_blinkingObj1 = o;
				} else if(m_blinkingObj1 != null) {
					m_blinkingObj1.blink(false);
					m_blinkingObj1 = null;
					repaint();
				}
			} else if(m_status == SELECT1){
				if(o != null && o != m_blinkingObj1) {
					if(m_blinkingObj2 != null) m_blinkingObj2.blink(false);
					o.blink(true);
					m_blinkingObj2 = o;
				} else if(m_blinkingObj2 != null) {
					m_blinkingObj2.blink(false);
					m_blinkingObj2 = null;
					repaint();
				}
			} else if(m_status == SELECT2){
				// The third pick must differ from both earlier picks.
				if(o != null && o != m_blinkingObj1 && o != m_blinkingObj2) {
					if(m_blinkingObj3 != null) m_blinkingObj3.blink(false);
					o.blink(true);
					m_blinkingObj3 = o;
				} else if(m_blinkingObj3 != null) {
					m_blinkingObj3.blink(false);
					m_blinkingObj3 = null;
					repaint();
				}
			}
			break;
		case DRAW_LOCUS:
			if(m_status==IDLE) {
				o = findPoint(x,y,false,true,true);
				if(o != null) {
					if(m_blinkingObj1 != null) m_blinkingObj1.blink(false);
					o.blink(true);
					m_blinkingObj1 = o;
				} else if(m_blinkingObj1 != null) {
					m_blinkingObj1.blink(false);
					m_blinkingObj1 = null;
					repaint();
				}
			} else if(m_status==SELECT1) {
				// The driving point must be dragable, and it is selected instead of blinked so
				// that mouseDrag moves it through m_selectedObj.
				o = findPoint(x,y,true,true,true);
				if(o != null) {
					if(m_selectedObj != null) m_selectedObj.select(false);
					o.select(true);
					m_selectedObj = o;
				} else if(m_selectedObj != null){
					m_selectedObj.select(false);
					m_selectedObj = null;
					repaint();
				}
			}
			break;
		}
		return true;
	}
}
