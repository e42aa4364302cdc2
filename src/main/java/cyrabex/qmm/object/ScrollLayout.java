/*
 * Horizontal pager that places its children side by side, each as wide as the layout, and lets the
 * user drag between them. While the finger moves, the content scrolls directly. On release, a
 * fling faster than 600 px/s moves one page; otherwise the layout snaps to the page nearest the
 * scroll position. Snapping starts a Scroller animation, and computeScroll advances it frame by
 * frame. onInterceptTouchEvent takes a gesture away from the children once the horizontal travel
 * passes the touch slop, and currentScreen keeps the shown page across measuring.
 */
package cyrabex.qmm.object;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.lang.ref.WeakReference;

public class ScrollLayout extends ViewGroup {     
    private Scroller scroller;
    private int currentScreen=0;
    private int initialScreen=0;
    private float lastTouchX;
    private final static int touchState_rest = 0;
    private final static int touchState_scrolling = 1;
    
	private int touchSlop;
    private int touchState = touchState_rest;
    /**
     * When false, snapToScreen returns to the current page instead of moving to the requested one.
     */
    private boolean snapEnabled=true;
    private boolean touchInProgress=false;
    private boolean dragging=false;
 
	
    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The context is read back from the weak reference straight away, so the Scroller gets the
        // same context object.
        WeakReference<Context> weakLayoutContext = new WeakReference<Context>(context);
        context=weakLayoutContext.get();
        scroller = new Scroller(context);
        currentScreen=initialScreen;
        // Minimum horizontal travel in pixels before a drag counts as scrolling, scaled for screen
        // density.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }
   
    private MarkerInterface l;
    
    private void snapToScreen(int whichScreen) {
    	 // get the valid layout page
    	int nextScreen = Math.max(0, Math.min(whichScreen, getChildCount()-1));
       
    	if (!snapEnabled) {
    		nextScreen = currentScreen;
    	}
		
        int newX = nextScreen * getWidth();
        int delta = newX - getScrollX();
        // The duration in milliseconds is twice the distance, so moving 360 px takes 720 ms and a
        // distance of 0 ends at once.
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
        currentScreen = nextScreen;
        invalidate();      
        if (l!=null){
        	MarkerInterface marker = l;
        	int screen = currentScreen;
        }
    }
    
    /**
     * Called while drawing: as long as the Scroller has a new offset, the view scrolls there and
     * asks for another frame, which drives the snap animation.
     */
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }	
    }
    
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	boolean intercept=false;
        final int action = ev.getAction();
        if ((action == MotionEvent.ACTION_MOVE)
                && (touchState != touchState_rest)) {
            /*
			 * Already scrolling: keep intercepting the move events.
			 */
            return true;
        }
       
        switch (action) {
			case MotionEvent.ACTION_DOWN: {
                final float x = ev.getX();
                lastTouchX = x;
                // A down event during a running snap sets the scrolling state, so the layout
                // intercepts at once and the user catches the page mid-animation.
                touchState = scroller.isFinished() ? touchState_rest : touchState_scrolling;
                break;
			}
			
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				touchState = touchState_rest;
				break;
			}
			
			case MotionEvent.ACTION_MOVE: {
				final float x = ev.getX();
				int deltaX = (int) Math.abs(lastTouchX - x);
				// The distance is measured from the down position, since lastTouchX is set only on
				// ACTION_DOWN in this method.
				if (deltaX > touchSlop) {
					touchState = touchState_scrolling;
				}

			}
        }
      // Returning true hands the rest of the gesture to onTouchEvent instead of the child.
      intercept = (touchState != touchState_rest);
		return intercept;	
	}
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        {
            // Each visible child is placed right after the one before it, at the top edge; GONE
            // children take no space, so the pages after them shift left.
            int childLeft = 0;
            final int childCount = getChildCount();          
            for (int i=0; i<childCount; i++) {
                final View childView = getChildAt(i);
                if (childView.getVisibility() != View.GONE) {
                    final int childWidth = childView.getMeasuredWidth();
                    childView.layout(childLeft, 0, childLeft+childWidth, childView.getMeasuredHeight());
                    childLeft += childWidth;
                }
            }    
         } 
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  	
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Both dimensions must be EXACTLY because every child gets this layout's own specs and the
        // width is the scroll step for one page; any other mode throws.
        if(widthMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("ScrollLayout only canmCurScreen run at EXACTLY mode!");
        }
        
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if(heightMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
        }

        final int count = getChildCount();          
        for(int i=0; i<count; i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
        // Re-applies the current page's offset, e.g. page 2 at width 480 scrolls to 960, so a size
        // change keeps the same page in view.
        scrollTo(currentScreen*width, 0);
    }

	private VelocityTracker velocityTracker;	
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
       
        // Created lazily on the first event of a gesture and released on ACTION_UP.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        
     	touchInProgress=true;       	
        final int action = event.getAction();
        final float x = event.getX();      
        switch (action) {
        case MotionEvent.ACTION_DOWN:   	
            if (!scroller.isFinished()){
                scroller.abortAnimation();
            } 
            lastTouchX = x;
            
            break;
            
        case MotionEvent.ACTION_MOVE:
        	
            int deltaX = (int)(lastTouchX - x);   
            // Dragging right at the first page (deltaX < 0) or left at the last page (deltaX > 0)
            // is ignored so the content cannot be pulled past its edges; lastTouchX is not updated
            // in that case.
            boolean  motionDispatched = ((getScrollX() <= 0 && deltaX < 0)
                    || (getScrollX() >= (getChildCount() - 1) * getWidth() && deltaX > 0));
            if (motionDispatched){}
            else {
                lastTouchX = x;
                // The content follows the finger: moving from x=300 to x=280 gives deltaX 20 and
                // increases the scroll position by 20 px.
                scrollBy(deltaX, 0);
            } 
         	
            break;
            
        case MotionEvent.ACTION_UP:
        	
            final VelocityTracker velocityTracker = this.velocityTracker;
            // Velocity in pixels per second; a positive value means the finger moved right, toward
            // the previous page.
            velocityTracker.computeCurrentVelocity(1000);
            int velocityX = (int) velocityTracker.getXVelocity();
            
            // A fling faster than 600 px/s to the right goes back one page and one faster than
            // -600 goes forward, each only if that page exists; slower releases snap to the
            // nearest page.
            if (velocityX > 600 && currentScreen>0) {
                snapToScreen(currentScreen - 1);
            }
            else if (velocityX < -600 && currentScreen < getChildCount()-1) {
                snapToScreen(currentScreen + 1);
            } 
            else {
                snapToDestination();
            }

            if (this.velocityTracker != null) {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }
            touchState = touchState_rest;
            break;
            
        case MotionEvent.ACTION_CANCEL:
            touchState = touchState_rest;
            break;
        }
      
        // The only return value, so the layout keeps receiving every event of the gesture.
        return true;
    }

	private void snapToDestination() {
        final int screenWidth = getWidth();
        // Rounds to the nearest page by adding half a width: at width 480, scrollX 700 gives
        // (700+240)/480 = 1, while scrollX 730 gives 2.
        final int whichScreen = (getScrollX() + (screenWidth / 2)) / screenWidth;  
        snapToScreen(whichScreen);
	}
}
