/*
 * Draws a five-column chart of stacked pseudo-3D bars, three rows per column, over a shaded grid
 * with a tick scale, an orange target line and a floor slab. onDraw reads the view size, sets the
 * margins and calls drawChart. drawChart paints the backdrop, the floor, then each column through
 * drawColumn and drawGradientBar, while drawBar outlines what a column still lacks up to the
 * target. Row heights blend from currentValues toward targetValues by progress; setMinutes and
 * recalculate fill the targets from the current person's data, rescale the axis and copy targets
 * into currentValues. selectColumn picks a column from a touch and restarts the AnimatorSet that
 * initChart builds once.
 */
package the.vitamindprotector;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * Most state sits in package-visible fields, and the gesture and animation listener objects are
 * each constructed with this view.
 */
public class  BarChart extends View {
	//жесты
	GestureDetectorCompat gestureDetector ;
	
	//иконка-подсказка касания
    Bitmap touchIcon;
    
	boolean enabled = true;
	
	/**
	 * Paints are created once in initChart and reused every frame. barPaint, floorPaint and
	 * bgPaint get a fresh shader on each draw call, and drawBar switches the style and color of
	 * dashedPaint and gapPaint on every call.
	 */
	Paint barPaint, gridPaint,gapPaint, labelPaint, valuePaint, targetPaint,
		  xyPaint,floorPaint,dashedPaint,strokePaints[],bgPaint;
	  Path floorPath, hPath, vPath;

	  
	/**
	 * Each bar palette holds one color per row, indexed by row in drawColumn: barColors1 and 2 are
	 * the top and bottom of the front face's vertical gradient, 3 and 4 the side face, 6 and 5 the
	 * start and end of the top face's diagonal gradient. The floor, wall and roof pairs feed
	 * drawFloor, and baselinecolors feeds the backdrop gradient.
	 */
	int barColors1[], barColors2[], barColors3[],barColors4[], barColors5[], barColors6[], 
		floorColors[],wallColors[],roofColors[],baselinecolors[] ;
	/**
	 * The margins are recomputed in onDraw as 6% of the height and 10% of the width. spacingUnit,
	 * the dash and gap length of dashedPaint, comes from a dimension resource outside edit mode
	 * and is 6 otherwise.
	 */
	float bottomMargin, leftMargin,  spacingUnit;
	
	boolean showTouchIcon;
	
	//для отображения метки "Gap" в незаполненной части столбца
	String gapLabel ;
	
	//индекс выбранного столбца, -1 - ни один не выбран
	int selectedColumn = -1;
	
	/**
	 * Value distance between axis ticks, set only through setScale; every tick label and grid line
	 * is a whole multiple of it.
	 */
	float scaleStep;
	/**
	 * Replaced from resources outside edit mode; it labels tick 0 and ends the selected-column
	 * value texts.
	 */
	String unitLabel = "IU";
	/**
	 * Base text size; the label, target, value and gap paints use it times 1.5, 1.7, 2 and 2.
	 */
	float smallTextSize;
	
	/**
	 * Text drawn at the target line; it comes from resources or the default and is not derived
	 * from targetValue.
	 */
	String targetLabel;
	/**
	 * Created empty by setupAnimator, filled by startAnimation, then cancelled and started from
	 * selectColumn.
	 */
	AnimatorSet animatorSet;

	Context context;
	
	/**
	 * Every constructor stores the context and runs initChart with 5 columns and 3 rows.
	 */
	public BarChart(Context context) {
		super(context);
		this.context = context;
		initChart(5, 3,context);
	}

	public BarChart(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initChart(5,3, context);
	}

	public BarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initChart(5,3, context);
	}
	
    /**
     * Builds every paint, path, array and animator, and the order of steps matters: the arrays
     * exist before the sample values are set, unitLabel is loaded before setScale writes tick 0,
     * and setupAnimator runs before startAnimation adds to the set.
     */
    private void initChart(int columns, int rows, Context context) {
        // The listener is given this view; onTouchEvent passes every touch event to this detector.
        gestureDetector = new GestureDetectorCompat(context, new BarChartGestureListener(this) );
    touchIcon=BitmapFactory.decodeResource(getResources(),R.drawable.touch_single);
		
		this.rows = rows;
		this.columns = columns;
		smallTextSize = 14;
		spacingUnit = 6;
	    targetLabel = "800";

		// Outside the layout editor, sizes and labels come from resources before any paint is
		// built, because the text sizes and dash lengths below derive from smallTextSize and
		// spacingUnit. In the editor the defaults 14 and 6 stay in place.
		if(!isInEditMode()) {

			Resources r=context.getResources();
 if(r!=null) { 			smallTextSize= r.getDimension(R.dimen.sz7dpp);			}
			spacingUnit=r.getDimension(R.dimen.sz3dpp);
			gapLabel=context.getResources().getString(R.string.barchartgap);
			targetLabel=context.getResources().getString(R.string.cloth_target);

			foodTickLabel = context.getResources().getString(R.string.ltickfood);
			pillsTickLabel = context.getResources().getString(R.string.ltickpills);
			sunTickLabel = context.getResources().getString(R.string.lticksun);
			unitLabel=context.getResources().getString(R.string.ltickinternationalunits);
		} else gapLabel = "Gap";

			gridPaint = new Paint();
			gridPaint.setAntiAlias(true);
			gridPaint.setStrokeWidth(1.0f);
			gridPaint.setTextSize(12);
			gridPaint.setStyle(Style.STROKE);
			gridPaint.setColor(0xffffffff);

			labelPaint = new Paint();
			labelPaint.setAntiAlias(true);
			labelPaint.setStrokeWidth(1.0f);
			labelPaint.setTextSize(smallTextSize*1.5f); 
			labelPaint.setStyle(Style.FILL);
			labelPaint.setColor(0xffffffff);
		
			valuePaint = new Paint();
			valuePaint.setAntiAlias(true);
			valuePaint.setStrokeWidth(1);
			valuePaint.setTextSize(smallTextSize*2); 
			valuePaint.setStyle(Style.FILL); 
			valuePaint.setColor(0xc0ffffff);
		
			targetPaint = new Paint();
			targetPaint.setAntiAlias(true);
			targetPaint.setStrokeWidth(3);
			targetPaint.setTextSize(smallTextSize*1.7f);
			targetPaint.setStyle(Style.FILL);
			targetPaint.setColor(0xffff8000);
		
			xyPaint = new Paint();
			xyPaint.setAntiAlias(true);
			xyPaint.setStrokeWidth(2);
			xyPaint.setStyle(Style.STROKE);
			xyPaint.setColor(0x40000000);
		
		

			bgPaint = new Paint();
			bgPaint.setAntiAlias(true);
			bgPaint.setStyle(Style.FILL);
			
            //dashedPaint
			dashedPaint = new Paint();
			dashedPaint.setAntiAlias(true);
			dashedPaint.setStrokeWidth(spacingUnit/5);
			dashedPaint.setTextSize(smallTextSize*2);
			dashedPaint.setStyle(Style.STROKE);
			dashedPaint.setPathEffect(new DashPathEffect(new float[] {spacingUnit,spacingUnit}, 0) );
			dashedPaint.setColor(0x10f0f0ff);
		
            //gapPaint
			gapPaint = new Paint();
			gapPaint.setAntiAlias(true);
			gapPaint.setStrokeWidth(1);
			gapPaint.setTextSize(smallTextSize*2);
			gapPaint.setStyle(Style.FILL);
			gapPaint.setColor(0x10f0f0ff);
	
		
			
			// Both arrays are indexed [column][row]. targetValues starts at all zeros, and because
			// progress starts at 0 the first frames show currentValues alone.
			currentValues = new float[columns][rows];
			targetValues = new float[columns][rows];
			
			floorPath = new Path();
			hPath = new Path();
			vPath = new Path();
			
//Так определяется стиль палитры столбцов в составе графика.
		barColors1=new int[] {0xff945a22, 0xffd2e9f9, 0xfff7d725};
		barColors2=new int[] {0xff613715, 0xff738ea3, 0xffb88c18};
		barColors3=new int[] {0xff572f12, 0xff84a4b9, 0xffb7a01b};
		barColors4=new int[] {0xff824d1d, 0xff414f58, 0xff6f4b0d};
		barColors5=new int[] {0xff84681a, 0xffafbfcc, 0xfff4e59f};
		barColors6=new int[] {0xffa37e20, 0xffd0e4f4, 0xffceaf16};

		
		floorColors=new int[] {0xffa99988, 0xffdddbd7};
		wallColors=new int[] {0xffa99988, 0xffdddbd7};
		roofColors=new int[] {0xff897968, 0xff9d9b97};
		baselinecolors = new int[] {0xff664600,0xff664600};
				
			barPaint = new Paint();
			barPaint.setAntiAlias(true);
			barPaint.setStyle(Style.FILL);

			
			floorPaint = new Paint();
			floorPaint.setAntiAlias(true);
			floorPaint.setStyle(Style.FILL);
		
	
		// One stroke paint per row. The three color assignments below use indices 0 to 2, so rows
		// must be at least 3.
		strokePaints = new Paint[rows];
		

		
		for (int i = 0; i < rows; i++) {
			strokePaints[i] = new Paint();
			strokePaints[i].setAntiAlias(true);
			strokePaints[i].setStrokeWidth(1.5f);
			strokePaints[i].setStyle(Style.STROKE);
		}
		strokePaints[0].setColor(barColors2[0]);
		strokePaints[1].setColor(barColors2[1]);
		strokePaints[2].setColor(barColors2[2]);
		
		//scale setting
	    gapFactor=33;
	    
//		----------------- Подготовка списка значений для диаграммы ----------------
		          setScale(1000,300,800,300);

	    
	    // Sample data: rows 0 and 1 hold 100, and row 2 rises from 200 to 1000 across the columns.
	    // The scale set just above spans 1000+300 = 1300 with step 300, giving ticks 300, 600, 900
	    // and 1200.
	    setCurrentValue(0, 0, 100);
	    setCurrentValue(0, 1, 100);
	    setCurrentValue(0, 2, 200);
	    
	    setCurrentValue(1, 0, 100);
	    setCurrentValue(1, 1, 100);
	    setCurrentValue(1, 2, 400);
	    
	    setCurrentValue(2, 0, 100);
	    setCurrentValue(2, 1, 100);
	    setCurrentValue(2, 2, 600);
	    
	    setCurrentValue(3, 0, 100);
	    setCurrentValue(3, 1, 100);
	    setCurrentValue(3, 2, 800);
	    
	    setCurrentValue(4, 0, 100);
	    setCurrentValue(4, 1, 100);
	    setCurrentValue(4, 2, 1000);
	    
	    // The set is only built here, not started; selectColumn is what starts it.
	    setupAnimator();
		startAnimation();
		
	}
	
	
//    рисует незаполненную часть столбика с рамочкой блеклым пунктиром
	
	private void drawBar(Canvas canvas, float x, float height,  float yOffset, float yGap,
			        boolean addGapLabel, Paint ignoredbPaint , int ignored1, int ignored2 ) 
	{
		// The box is shifted right and up by 0.2 of height, the depth drawGradientBar gives a
		// bar's back face, so it lines up with the rear of the stack; callers pass the column
		// width as height. Example: width 100, yOffset 200, yGap 50, chartHeight 600 gives left
		// leftMargin+20, right leftMargin+101, top 327, bottom 379.
		tempRF.set(
		  leftMargin   +x+(0.2f*height), 
		  chartHeight-yOffset-yGap-(0.2f*height)-3,
		  leftMargin +x+(0.8f*height)+(0.2f*height)+1, 
		  chartHeight-yOffset-(0.2f*height)-1 );
		// One paint draws twice, first as a faint fill and then as a dashed outline, so its style
		// and color are set again on every call.
		dashedPaint.setStyle(Style.FILL);
		dashedPaint.setColor(0x20dfdfff);
		canvas.drawRect(tempRF,dashedPaint );
		
		dashedPaint.setStyle(Style.STROKE);
		dashedPaint.setColor(0xffdfdfff);
		canvas.drawRect(tempRF,dashedPaint );
		
		if(addGapLabel) {
			float u = gapPaint.getTextSize();
			// The label is drawn only when the gap is taller than 1.5 text heights; a shorter box
			// gets no text.
			if(yGap>u*1.5f) {
				canvas.save();
				// Rotates 90 degrees about the box's left edge at the gap's vertical middle, so
				// the text runs down along the box.
				canvas.rotate(90,leftMargin +x+(0.2f*height), chartHeight-yOffset-0.5f*yGap-(0.2f*height));
				gapPaint.setColor(0xf0dfdfff);
				canvas.drawText(  gapLabel,
								  leftMargin +x+(0.2f*height)-1.4f*u,
								  chartHeight - yOffset -0.5f*yGap-(0.2f*height)*2.5f,
								  gapPaint);
				canvas.restore();
			}
		}
	}
    
//    Прорисовка Столбика с градиентным изменением окраски.
	/**
	 * Рисует столбик с определёнными осветлениями.
	 * @param canvas  - канвас, на котором рисуется столбик
	 * @param xOffset - смещение по оси X
	 * @param width   - ширина столбика вместе с боковой гранью
	 * @param yOffset -  смещение по оси Y
	 * @param height  - высота столбика
	 * @param addGapLabel - рисовать ли верхнюю грань
	 * @param baselinePaint - кисть для заливки граней
	 * @param color1 (int) - цвет #1 передней грани
	 * @param color2 (int) - цвет #2 передней грани
	 * @param color3 (int) - цвет #1 боковой грани
	 * @param color4 (int) - цвет #2 боковой грани
	 * @param color5 (int) - цвет #2 верхней грани
	 * @param color6 (int) - цвет #1 верхней грани
	 */
	private void drawGradientBar(	Canvas canvas, float xOffset,  float width ,  float yOffset,
							                 float height, boolean addGapLabel,  Paint baselinePaint,
      int color1, int color2, int color3,  int color4,    int color5,         int color6 ) 
           {
		
		// width splits into a front face of 0.8*width and a depth h of 0.2*width, which is how far
		// the side and top faces rise. Example: width 100, height 150, yOffset 0, chartHeight 600
		// gives a front rect at x 0..80, y 450..600, and a side face from x 80 to 100 whose back
		// edge spans y 430..580.
		float horizontalMargin = width*0.8f;
		float h=width*0.2f;
		
		// The gradients span the bar's own vertical extent, so every bar shows the full color run
		// whatever its height. They are rebuilt on each call because that extent changes.
		LinearGradient yGP = new LinearGradient(
				                 0,
				                 chartHeight-yOffset-height,
				                 0,
				                 chartHeight-yOffset,
		color1, color2,	android.graphics.Shader.TileMode.CLAMP);
		
		LinearGradient xGP = new LinearGradient(
                0,  chartHeight-yOffset-height, 
                0, chartHeight-yOffset,
                           color3, color4,	android.graphics.Shader.TileMode.CLAMP);
				
		LinearGradient shadingGradient = new LinearGradient(
                0,  chartHeight-yOffset-height, 
                width, chartHeight-yOffset-h-height,
  color6,color5,android.graphics.Shader.TileMode.CLAMP);
		
		baselinePaint.setShader(yGP);
		tempRF.set(
				leftMargin +xOffset, chartHeight - yOffset - height,
				leftMargin +xOffset + horizontalMargin, chartHeight-yOffset);
		canvas.drawRect(tempRF, baselinePaint);
		
		baselinePaint.setShader(xGP);
		vPath.reset();
		// The minus one overlaps the side face one pixel onto the front face, leaving no gap
		// between the two shapes.
		vPath.moveTo(leftMargin +xOffset + horizontalMargin -1, chartHeight-yOffset-height);
		vPath.lineTo(leftMargin +xOffset + horizontalMargin -1, chartHeight-yOffset);
		vPath.lineTo(leftMargin +xOffset + width-1, chartHeight-yOffset-h);
		vPath.lineTo(leftMargin +xOffset + width-1, chartHeight-yOffset-height-h);
		vPath.close();
		canvas.drawPath(vPath, baselinePaint);

		// Dark xyPaint lines trace the side face's bottom edge and back vertical edge.
		canvas.drawLine(leftMargin +xOffset + horizontalMargin,
				chartHeight-yOffset,
				leftMargin +xOffset + width,
				chartHeight-yOffset-h, xyPaint);
		canvas.drawLine(leftMargin +xOffset + width,
				chartHeight-yOffset-h,
				leftMargin +xOffset + width,
				chartHeight-yOffset-height-h, xyPaint);

		// Here the flag only decides whether the top face is drawn; drawColumn always passes true.
		if(addGapLabel) {
		baselinePaint.setShader(shadingGradient);
		hPath.reset();
	                    // The top face runs from the front top edge to the back top edge, raised
	                    // by h and shifted right by 0.2*width.
	                    hPath.moveTo(leftMargin +xOffset + horizontalMargin, chartHeight-yOffset-height);
		hPath.lineTo(leftMargin +xOffset + width, chartHeight-yOffset-h-height);
		hPath.lineTo(leftMargin +xOffset + width-horizontalMargin, chartHeight-yOffset-h-height);
		hPath.lineTo(leftMargin +xOffset, chartHeight-yOffset-height);
		hPath.close();
		canvas.drawPath(hPath, baselinePaint);
		
		canvas.drawLine(leftMargin +xOffset +width,
				chartHeight-yOffset-h-height,
				leftMargin +xOffset + width-horizontalMargin+1,
				chartHeight-yOffset-h-height, xyPaint);
		}
		
		
	}
		
		
		
		
	/**
	 * Создаёт набор анимаций и слушатель его завершения.
	 */
	void setupAnimator() {
		
		// A new set replaces any earlier one, and ChartAnimationResetListener, built with this
		// view, is attached to it.
		animatorSet = new AnimatorSet();
		animatorSet.addListener(new ChartAnimationResetListener(this));
	}
	
	/**
	 * The axis spans lValue+rValue. numVals counts the whole steps in that span, and ticks
	 * 1..numVals get the labels i*colOffset cut to int. Example: (0, 1200, 800, 200) gives numVals
	 * 6 and labels 200 to 1200. numVals must stay below 20, the size of axisTicksInt.
	 */
	public void setScale(float lValue, float rValue, float target, int colOffset){
	   startScaleValue = lValue;
	   endScaleValue = rValue;
	   targetValue = target;	
	   scaleStep=colOffset;
	   
	   int numVals  =(int) ((startScaleValue+endScaleValue)/scaleStep);
	   for (int i = 1; i <=numVals ; i++) {   axisTicksInt[i] = Integer.toString( (int) (i* scaleStep));   }
	   axisTicksInt[0]=unitLabel; // Самый первый тик - до "0" - обозначает единицы измерения.
	}
	
	float animF;
	/**
	 * A negative fraction keeps the previous animF and only switches the mode.
	 */
	public void setAnimationMode(float animFraction, ChartAnimationMode animationMode) {
      animMode = animationMode;
      if(animFraction>=0) animF=animFraction;
    }
	
    
	int barMode;
	public void setBarMode(int mode) {
		barMode = mode;		
		updateSelectedLabels();
    }
//======Обновляет текстовые надписи===========
	public void updateSelectedLabels() {

		// The labels read currentValues, not the blended heights, so they match the targets only
		// after commitValues.
		if(selectedColumn!=-1){
			//Находим значения в имеющемся массиве
			int val0=(int) currentValues[selectedColumn][0];
			int val1=(int) currentValues[selectedColumn][1];
			int val2=(int) currentValues[selectedColumn][2];
			
			// Values above 10 are floored to a multiple of 10, so 347 shows as 340, while 8 stays
			// 8.
			if(val0>10) val0=10*((val0)/10);//округляем до 10
			if(val1>10) val1=10*((val1)/10);
			if(val2>10) val2=10*((val2)/10);
			
			firstValueText  = val0 +" " + unitLabel;
			secondValueText = val1 +" " + unitLabel;
			thirdValueText = val2 +" " + unitLabel;
			sunValueLabel = sunTickLabel;

		} else {
			// With no selection the texts become a single space, and sunValueLabel keeps its last
			// value.
			firstValueText  = " ";
			secondValueText = " ";
			thirdValueText = " ";
		}		
	}
	
//	    ----------------- Устанавливает единичное значение ----------------
	    
	public void setCurrentValue(int row, int idx, float value) {
		// Indices at or past the end are clamped to the last one, so setCurrentValue(7, 1, v)
		// writes column 4, row 1. The first parameter is the column index.
		if (row >= columns) row = columns - 1;
		if (idx >= rows) idx = rows - 1;
		currentValues[row][idx] = value;
	}


//======= Рисовалка всей диаграммы и шкалы на низком уровне==============================================================
	void drawChart(Canvas canvas){
		// Slot math for a 1000-wide view with gapFactor 33: w 900, hWithGaps 59.4, slot dx 168.12,
		// lead gap targetH 55.48, and colWidth 112.64 from getColWidth. Column col starts at
		// leftMargin + col*dx + targetH.
		float w = chartWidth - leftMargin;
		float hWithGaps = w / columns * gapFactor / 100.0f;

		float dx = (w-hWithGaps)/ columns; 
		float targetH = (dx)*(gapFactor)/100.0f;
		
				
		float colWidth = getColWidth();


		// The draw order gives the layering: backdrop and grid, then floor, then columns, then the
		// touch icon on top.
		drawGridBackground(canvas,colWidth*0.2f, colWidth*0.2f);
		
		canvas.save();
		// Lifting by bottomMargin minus 0.2 colWidth puts the floor's top front edge at
		// chartHeight-bottomMargin, the baseline the bars stand on.
		canvas.translate(0,0 - bottomMargin + colWidth*0.2f);       
		drawFloor(canvas,colWidth*0.2f, colWidth*0.2f);
		canvas.restore();
		
		// Draw columns
		if(animMode == ChartAnimationMode.NONE ){
			for (int col = 0; col < columns; col++) {
			canvas.save();
			canvas.translate(col * dx + targetH, 0 - bottomMargin);
			// The row-2 label drawn next has y bottomMargin plus 1.5 text sizes, which the
			// -bottomMargin translate turns into 1.5 text sizes below the view's top. It shows
			// currentValues cut to int.
			drawColumn(canvas,col,  colWidth);
//			рисует кол-во  IU с правой стороны столбика.
			canvas.drawText(String.valueOf(((int) currentValues[col][2]) ), (colWidth*0.6f)+targetH  ,   bottomMargin + smallTextSize * 1.5f, labelPaint);
			
			canvas.restore();
			}
		} else if (animMode == ChartAnimationMode.ALL_COL_IN) {
			for (int col = 0; col < columns; col++) {
				float colStartX = col * dx + targetH;
					    // At animF 0, columns left of the selection start 0.7 colWidth further
					    // left and those to its right 1.2 colWidth further right, and both offsets
					    // shrink to 0 at animF 1. With no selection nothing moves.
					    float fromLeft=(1.0f-animF)*0.7f;
					    float fromRight=(1.0f-animF)*1.2f;
					if(selectedColumn!=-1){
						if(col<selectedColumn) colStartX -= colWidth *fromLeft; 
						else if(col>selectedColumn) colStartX += colWidth *fromRight;
					}
					// When the last column is selected, it also slides in from one colWidth to the
					// left.
					if (selectedColumn==columns-1 && col==selectedColumn)
						colStartX -= (1.0f-animF)* colWidth;
				canvas.save();
				canvas.translate(colStartX , 0 - bottomMargin);
				drawColumn(canvas,col,  colWidth);
				canvas.restore();
			}
		} else if (animMode == ChartAnimationMode.ALL_COL_OUT) {
			for (int col = 0; col < columns; col++) {
				float colStartX = col * dx + targetH;
			    // This mirrors the IN case, with offsets growing as animF rises: at 0.5, left
			    // columns sit 0.35 colWidth out and right ones 0.6.
			    float fromLeft=animF*0.7f;
			    float fromRight=animF*1.2f;
				if(selectedColumn!=-1){
					if(col<selectedColumn) colStartX -= colWidth *fromLeft; 
					else if(col>selectedColumn) colStartX += colWidth *fromRight;
				}
				if (selectedColumn==columns-1 && col==selectedColumn)
					colStartX -= animF * colWidth;
				
				canvas.save();
				canvas.translate(colStartX , 0 - bottomMargin);
				drawColumn(canvas,col,  colWidth);
				canvas.restore();
			}
		}
		// Drawn last so it lies over the columns, at 10% of the width and 50% of the height.
		if(showTouchIcon && touchIcon!=null) canvas.drawBitmap(touchIcon, 
				       chartWidth*0.1f, chartHeight*0.50f, null);
	}
	
	/**
	 * Index 0 holds the unit label drawn at the zero line, and 1..numVals hold the numeric ticks
	 * from setScale.
	 */
	final String[] axisTicksInt = new String[20];
	
	
	void drawGridBackground(Canvas canvas, float xOffset2, float offsetX){
		LinearGradient shadingGradient = new LinearGradient(
				chartWidth,  chartHeight - bottomMargin, 
				0+ leftMargin, xOffset2,  baselinecolors[0], baselinecolors[1], TileMode.CLAMP);
		
		bgPaint.setShader(shadingGradient);
		
		
		// The backdrop starts right of leftMargin plus the bar depth and stops at the baseline.
		tempRF.set(leftMargin+ xOffset2, 0, chartWidth, chartHeight
				- bottomMargin);
		canvas.drawRect(tempRF, bgPaint);
		
		
		int numVals  =(int) ((startScaleValue+endScaleValue)/scaleStep);
		float top = (chartHeight - bottomMargin);
		for (int i = 0; i <=numVals ; i++) {
			// Tick i is the value i*scaleStep mapped onto the plot height, then lifted by
			// bottomMargin and the bar depth so lines meet the back edge of the bars. Example:
			// chartHeight 600, bottomMargin 36, span 1200, step 200, i=3 gives y =
			// 600-564*600/1200 = 318, drawn at 318-36-22.5.
			float y = chartHeight -top*i *scaleStep/(startScaleValue+endScaleValue ) ;
			// линию на уровне цели рисуем отдельно
			if(y!=chartHeight - (chartHeight - bottomMargin) * targetValue
					/ (startScaleValue + endScaleValue))
			{
				canvas.drawText(axisTicksInt[i],chartWidth * 0.019f    
						,y - bottomMargin-offsetX +0.01f*chartHeight      
						, labelPaint);
				canvas.drawLine(leftMargin+ xOffset2, y - bottomMargin-offsetX          
			                  ,chartWidth       ,y - bottomMargin-offsetX          
			                  ,gridPaint);
			    
			}			
		}
		
		//целевая высотка		
		float targetY =  chartHeight - (chartHeight - bottomMargin)
				* targetValue
				/ (startScaleValue + endScaleValue);
		// Uses the same mapping as the ticks, applied to targetValue: target 800 on that scale
		// sits at 600-376 = 224 before the lift.
		canvas.drawLine(xOffset2+leftMargin, targetY - bottomMargin-offsetX,
				        chartWidth, targetY - bottomMargin-offsetX,
		                targetPaint);
	    canvas.drawText( targetLabel ,
	    				        chartWidth * 0.019f
	    				        , targetY - bottomMargin-offsetX, targetPaint);
		
	}

	
	/**
	 * Рисует большие столбики диаграммы из цветных кубиков.
	 * @param canvas
	 * @param col
	 *            - столбик
	 * @param colWidth
	 *            - ширина столбика
	 */
	void drawColumn(Canvas canvas, int col, float colWidth) {
        // prevHeight is the stack top so far in pixels, and each row is drawn on it. yGap keeps
        // the last row's value after the loop, so the gap box sits above the lifted top row.
        float prevHeight=0;
        float yGap=0;

	    for (int i = 0; i < rows; i++) {
		    // Row height blends current toward target by progress. For example, current 200,
		    // target 600 and progress 0.25 give 300, which on a 564 px plot with span 1200 is 141
		    // px.
		    float cHeight = ( currentValues[col][i]*(1-progress) +
		    		     targetValues[col][i]*(progress)                     );
		    float calculatedHeight = (chartHeight - bottomMargin)*(cHeight)/(startScaleValue+endScaleValue);
		    
		    yGap = 0;
		    //подъём надписей над столбиком
		    float labelShift=0;
			float alignShift=0;
			String text1=null, text2=null;
			float textAlpha=1f,textAlpha2=1f;
		    // Only the selected column gets lifts, widening and labels. yGap raises a row by
		    // animFirstH, animLowH or animHighH times 0.75 of chartHeight. alignShift widens the
		    // row by half a colWidth times its align fraction on each side, and also raises its
		    // base and shortens it by that amount.
		    if(col==selectedColumn  ){
		    	if(i==0 ){
		    		yGap = chartHeight*0.75f*animFirstH;
		    		alignShift =0.5f*colWidth*(firstAlignFraction)                        
		    		;
		    		text1 = foodTickLabel;
		    		textAlpha=firstTextAlpha;
		    		text2 = firstValueText;
		    		textAlpha2=firstTextAlpha2;
		    	} else if (i==1 ) {
		    		yGap = chartHeight*0.75f*animLowH;
		    		alignShift =0.5f*colWidth*(secondAlignFraction) ;
	    		    text1 = pillsTickLabel;
	    		    textAlpha=secondTextAlpha;
	    		    text2 = secondValueText;
	    		     textAlpha2=secondTextAlpha2;
	    		    // Rows 1 and 2 place their labels by row height, with s as the text size:
	    		    // under 1.5s they use 1.5s, above 3s they use the height minus s, and
	    		    // otherwise the height itself. With s 20, heights 25, 100 and 50 give 30, 80
	    		    // and 50. Row 0 keeps 0.
	    		    float dy = smallTextSize*(1.5f);
		    		if(calculatedHeight<dy) labelShift = dy;
		    		else if(calculatedHeight>smallTextSize*3) labelShift = calculatedHeight - smallTextSize;
		    		else labelShift = calculatedHeight;
		    		
		    	} else if(i==2 ) {
		    		yGap = chartHeight*0.75f*animHighH;
		    		alignShift =0.5f*colWidth*(thirdAlignFraction)  ;
		    		    text1 = sunValueLabel;
		    		    textAlpha=thirdTextAlpha;
		    		    text2 = thirdValueText;
		    		    textAlpha2=thirdTextAlpha2;
		    		float dy = smallTextSize*(1.5f);
		    		if(calculatedHeight<dy) labelShift = dy;
		    		else if(calculatedHeight>smallTextSize*3) labelShift = calculatedHeight - smallTextSize;
		    		else labelShift = calculatedHeight;
		    	}
		    }
		   
//		    ----------------- Отрисовка угасающих надписей ----------------
		    if(cHeight>=1 ) {
		    	if(text1!=null){
			//Непрозрачность
			    valuePaint.setAlpha((int) (255f*textAlpha));

                     	// Labels go two column widths to the right. text1 and text2 share one spot
                     	// and differ only in alpha, so the two alpha values decide which one
                     	// shows.
                     	canvas.drawText(text1,
                    	             2f*colWidth, chartHeight * 0.95f- labelShift  -prevHeight-yGap-3*alignShift       ,
                   	        valuePaint);
		    	}
	    	     if(text2!=null){
                        	//Непрозрачность

           	    valuePaint.setAlpha((int) (255f*textAlpha2));


           	 canvas.drawText(text2,    2f*colWidth      ,     chartHeight * 0.95f- labelShift    -prevHeight-yGap-3*alignShift,  valuePaint);

	    	     } 
//=========================     РИСОВАЛКА СТОЛБИКА по факту дела    ============================================		    
 drawGradientBar(canvas,
                     -alignShift,   // по Х
                   colWidth+2*alignShift,  // полная ширина столбика вместе с  выступающими участками сзади-сбоку
                   prevHeight +yGap+alignShift,    //по Y
                   calculatedHeight-alignShift, // высота
					true,    //c верхней гранью
                                   barPaint,
                    barColors1[i],barColors2[i], barColors3[i], barColors4[i],
                            barColors5[i], barColors6[i]);
			
		}
	    	// Subtracting one pixel makes stacked rows overlap by a pixel, and a row of height 0
	    	// lowers the stack by 1.
	    	prevHeight += calculatedHeight -(1);
			
	  }	
	    	
	    //Нарисовали до конца
	    float dataTotal=0;
	    // dataTotal repeats the blend without converting to pixels, so the comparison below is in
	    // value units.
	    for (int i = 0; i < rows; i++) {
		    dataTotal += (currentValues[col][i]*(1-progress) +
		    		    targetValues[col][i]*(progress)                     );
	    }
//             Дополнительно нарисовали  столбцы до целевой отметки       高さの残り
	    if   (dataTotal<targetValue) {
	    	                		    //высота           (высота диаграммы)         (целевая высота - итоговая высота)
	    	float hLeft = (  chartHeight - bottomMargin) * (targetValue-dataTotal) / (startScaleValue + endScaleValue);
	    	// hLeft is the shortfall in pixels; for example, target 1000, total 700, plot 564 and
	    	// span 1200 give 141 px. Only column 0 asks for the Gap label, and colWidth goes in as
	    	// drawBar's height argument.
	    	drawBar(canvas, 0, colWidth, prevHeight + yGap, hLeft,  (col == 0) ? true : false,
								barPaint, 0x10000040, 0x11000040);
	    }
	}
	

	/** Выделяет группу столбиков.
	 * @param event - полученное событие взаимодействия
	 */
	void selectColumn(MotionEvent event) {
		// measured from the left margin, where drawChart starts the columns
		float x = event.getX() - leftMargin;
		// Same slot math as drawChart, with x measured from leftMargin. It uses the margins from
		// the last onDraw.
		float w = chartWidth - leftMargin;
		float gapw = w / columns * gapFactor / 100.0f;
		float dx = (w  -  gapw )/ columns; 
		float targetH = (dx)*(gapFactor)/100.0f;
		getColWidth();
		
		// A running set is cancelled first, so the start below replays it from the beginning for
		// the new column.
		if(animatorSet.isRunning()) animatorSet.cancel();
		// Each band runs up to the next column's left edge, and anything left of column 1 counts
		// as column 0. With targetH 55.48 and dx 168.12, x below 223.6 picks column 0. A touch
		// beyond targetH+5dx leaves selectedColumn unchanged.
		if (x < targetH + dx *1) {
			selectedColumn = 0;
		} else if (x < targetH + dx *2) {
			selectedColumn = 1;
		} else if (x < targetH + dx *3) {
			selectedColumn = 2;
		} else if (x < targetH + dx *4) {
			selectedColumn = 3;
		} else if (x < targetH + dx *5) {
			selectedColumn = 4;
		}
		
		updateSelectedLabels();
		animatorSet.start();
	}
	
	
	/**
	 * Clamps like setCurrentValue. Nothing here redraws, so callers use redraw or refreshView.
	 */
	public void setTargetValue(int row, int idx, float value) {
		if (row >= columns) row = columns - 1;
		if (idx >= rows) idx = rows - 1;
		targetValues[row][idx] = value;
	}

	
	/**
	 * Three shapes share floorPaint, each with a new gradient: the right end face, the front slab
	 * and the top face. offsetX is both the slab thickness and the depth, and drawChart passes 0.2
	 * colWidth for both.
	 */
	void drawFloor(Canvas canvas, float offsetX, float offsetW) {
		LinearGradient floorGradient = new LinearGradient(
				leftMargin,  chartHeight, 
				leftMargin,  chartHeight - offsetX, 
				floorColors[0], floorColors[1], TileMode.CLAMP);
		
		LinearGradient wallGradient = new LinearGradient(
				leftMargin,  chartHeight - offsetX, 
				leftMargin,  chartHeight - offsetX - offsetW, 
				wallColors[0], wallColors[1], TileMode.CLAMP);
		
		LinearGradient roofGradient = new LinearGradient(
				leftMargin,
				chartHeight, leftMargin,
				chartHeight - offsetX - offsetW*0.5f, 
				roofColors[0], roofColors[1], TileMode.CLAMP);
		
		
		// Right end face: a parallelogram joining the slab's right edge to the back corner.
		floorPaint.setShader(roofGradient);
		floorPath.reset();
		floorPath.moveTo(chartWidth -offsetX - 1, chartHeight);
		floorPath.lineTo(chartWidth -offsetX-1, chartHeight-offsetX);
		floorPath.lineTo(chartWidth, chartHeight-offsetX-offsetW);
		floorPath.lineTo(chartWidth, chartHeight-offsetX);
		floorPath.close();
		canvas.drawPath(floorPath, floorPaint);
		
		// Front slab, offsetX tall, from leftMargin to the start of the end face.
		floorPaint.setShader(floorGradient);
		tempRF.set(leftMargin, chartHeight - offsetX , chartWidth -offsetX,  chartHeight);
		canvas.drawRect(tempRF, floorPaint);
		
		
		// Top face: from the slab's top edge back and up by offsetX, its back edge meeting the
		// zero grid line.
		floorPaint.setShader(wallGradient);
		floorPath.reset();
		floorPath.moveTo(leftMargin, chartHeight - offsetX);
		floorPath.lineTo(chartWidth -offsetX, chartHeight - offsetX);
		floorPath.lineTo(chartWidth  , chartHeight - 2.0f*offsetX);
		floorPath.lineTo(leftMargin+offsetX  , chartHeight - 2.0f*offsetX);
		floorPath.close();
		canvas.drawPath(floorPath, floorPaint);
	}
	
	
    /**
	 * Предоставляет возможность перезаписать данные в текущие из целевых.
	 */
	public void commitValues() {
		// After this copy, current and target are equal, so progress no longer changes the drawn
		// heights until the targets change again.
		for (int colIdx = 0; colIdx < columns; colIdx++) {
			for (int barIdx = 0; barIdx < rows; barIdx++) {
				currentValues[colIdx][barIdx] = targetValues[colIdx][barIdx];
			}
		}

	}

	void startAnimation(   ) {

		// Every animator runs over a plain integer range, and the listener attached to each gets
		// this view. The OvershootInterpolator with tension 5 runs past 100000 and settles back on
		// it over 3.05 s.
		ValueAnimator AnimatorInFinish = ValueAnimator.ofInt(0, 100000);
		AnimatorInFinish.setDuration(3050);
		AnimatorInFinish.setInterpolator(new OvershootInterpolator(5f  ) );
		//-----------------Label Anim----------------
		ValueAnimator AnimatorUpF = ValueAnimator.ofInt(0,70000);
		AnimatorUpF.setDuration(680 );
		// A quarter-cycle CycleInterpolator follows a quarter sine, so the value rises to its end
		// and eases out at the peak.
		AnimatorUpF.setInterpolator(new CycleInterpolator(0.25f));

		ValueAnimator AnimatorUpF1 = ValueAnimator.ofInt(0,80000);
		AnimatorUpF1.setDuration(690 );
		AnimatorUpF1.setInterpolator(new CycleInterpolator(0.25f));

		ValueAnimator AnimatorUpF2 = ValueAnimator.ofInt(0,100000);
		AnimatorUpF2.setDuration(700 );
		AnimatorUpF2.setInterpolator(new CycleInterpolator(0.25f));

		ValueAnimator AnimatorDownF = ValueAnimator.ofInt(70000,0);
		AnimatorDownF.setDuration(700 );
		// AccelerateInterpolator(2) starts slowly and speeds up as the value falls back to 0.
		AnimatorDownF.setInterpolator(new AccelerateInterpolator(2f  ));
		
		ValueAnimator AnimatorDownF1 = ValueAnimator.ofInt(80000,0);
		AnimatorDownF1.setDuration(1200 );
		AnimatorDownF1.setInterpolator(new AccelerateInterpolator(2f   ));
		
		ValueAnimator AnimatorDownF2 = ValueAnimator.ofInt(100000,0);
		AnimatorDownF2.setDuration(1700 );
		AnimatorDownF2.setInterpolator(new  AccelerateInterpolator(2f    ));
		
		
		ValueAnimator lAnimatorF = ValueAnimator.ofInt(0,7000);
		lAnimatorF.setDuration(500 );
		// A half cycle climbs to 7000 and returns to 0 within the 500 ms.
		lAnimatorF.setInterpolator(new CycleInterpolator(0.5f));
		
		ValueAnimator lAnimatorF1 = ValueAnimator.ofInt(0,7000);
		lAnimatorF1.setDuration(500 );
		lAnimatorF1.setInterpolator(new CycleInterpolator(0.5f));
		
		ValueAnimator lAnimatorF2 = ValueAnimator.ofInt(0,7000);
		lAnimatorF2.setDuration(500 );
		lAnimatorF2.setInterpolator(new CycleInterpolator(0.5f));
		
		ValueAnimator AnimatorInStart = ValueAnimator.ofInt(0,100000);
		AnimatorInStart.setDuration(1500);
		// Decelerates toward 100000 over 1.5 s.
		AnimatorInStart.setInterpolator(new DecelerateInterpolator(1f));
		
		//---------- meat here   ------------
		AnimatorInFinish.addUpdateListener(new BarChartOutListener(this));
	    AnimatorUpF.addUpdateListener(new BarChartPhaseOneListener(this));
	    AnimatorUpF1.addUpdateListener(new BarChartPhaseTwoListener(this));
	    AnimatorUpF2.addUpdateListener(new BarChartPhaseThreeListener(this));
	    AnimatorDownF.addUpdateListener(new BarChartPhaseFourListener(this));
	    AnimatorDownF1.addUpdateListener(new BarChartPhaseFiveListener(this));
	    AnimatorDownF2.addUpdateListener(new BarChartPhaseSixListener(this));
	    lAnimatorF.addUpdateListener(new BarChartFinishListener(this));
	    lAnimatorF1.addUpdateListener(new ChartAnimationListener(this));
	    lAnimatorF2.addUpdateListener(new BarChartProgressListener(this));
	    AnimatorInStart.addUpdateListener(new BarChartInListener(this));
	    
	    // The graph runs UpF, UpF1 and UpF2 alongside AnimatorInFinish, with UpF and UpF1 given
	    // delays of 20 and 10 ms. Each Up animator is followed by its Down, each Down by an l
	    // animator, and AnimatorInStart comes last after lAnimatorF2. That longest chain takes
	    // 700+1700+500+1500 ms, about 4.4 s.
	    animatorSet.play(AnimatorUpF).with(AnimatorInFinish).after(20);
	    animatorSet.play(AnimatorUpF1).with(AnimatorInFinish).after(10);
	    animatorSet.play(AnimatorUpF2).with(AnimatorInFinish);
	    animatorSet.play(AnimatorDownF).after(AnimatorUpF);
	    animatorSet.play(AnimatorDownF1).after(AnimatorUpF1);
	    animatorSet.play(AnimatorDownF2).after(AnimatorUpF2);
	    animatorSet.play(lAnimatorF).after(AnimatorDownF);
	    animatorSet.play(lAnimatorF1).after(AnimatorDownF1);
	    animatorSet.play(lAnimatorF2).after(AnimatorDownF2);
	    animatorSet.play(AnimatorInStart).after(lAnimatorF2);

	}
	
	

	
	//	----------------- Вспомогательные расчёты ----------------
	public void redraw() {
		// Both this and refreshView only queue a new onDraw.
		invalidate();
	}
	
	public  void refreshView(){
		  invalidate();
	}
	/**
	 * Same slot math as drawChart, with the bar taking (100-gapFactor)% of each slot. With w 900
	 * and gapFactor 33: gaps 59.4, slot 168.12, bar 112.64.
	 */
	float getColWidth() {
		float w = chartWidth - leftMargin;
		float gapw = w / columns * gapFactor / 100.0f;
		float colW = (w - gapw) / columns;
		float colWidthPercentage = (100f - gapFactor);
		float colWidth = colW * colWidthPercentage / 100.0f;
		return colWidth;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Size and margins are recomputed on every frame, so every drawing method depends on
		// onDraw having set them; a 1000x600 view gives leftMargin 100 and bottomMargin 36.
		chartHeight = getMeasuredHeight();
		chartWidth = getMeasuredWidth();
		bottomMargin = chartHeight * 0.06f;
		leftMargin = chartWidth * 0.10f;
		drawChart(canvas);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// If this returns false for ACTION_DOWN, Android sends no further events of that gesture
		// to the view, so the result depends on what the detector's listener reports for the down
		// event.
		boolean wasProcessed= gestureDetector.onTouchEvent(event);
		return (wasProcessed|| event.getAction()==MotionEvent.ACTION_UP );
	}
	
	
	//Временный прямоугольник для отрисовки.
	RectF tempRF=new RectF(0,0,10,10);
	
	
	float gapFactor;//Ширина пробела в межстолбиковом пространстве, % от ширины колонки
	float chartHeight, chartWidth;
    float startScaleValue;
    float endScaleValue;
    float targetValue;
  
    int columns;//Кол-во колонок на диаграмме
    int rows;  //Кол-во строчек в каждой колоночке на диаграмме
	float progress;  /* (0,1)   <=>  (рисунок старых столбцов, рисунок новых столбцов)*/
    ChartAnimationMode animMode = ChartAnimationMode.NONE;
    
	float[][] currentValues;
	float[][] targetValues;

      /**
       * Read by drawColumn for the selected column. They default to 0, which draws that column
       * with no lift or widening and with fully transparent labels.
       */
      float firstAlignFraction , secondAlignFraction, thirdAlignFraction;
      
      float animFirstH , animLowH, animHighH;

      float firstTextAlpha , secondTextAlpha, thirdTextAlpha;
    float firstTextAlpha2 , secondTextAlpha2, thirdTextAlpha2;
    
	String firstValueText, secondValueText, thirdValueText;
	String foodTickLabel, pillsTickLabel, sunTickLabel, sunValueLabel; 

	/**
	 * Sets progress, the current-to-target blend that drawColumn uses, and not animF.
	 */
	public void setAnimF(float f) {

		progress=f;
	}
	


	// Share of the skin in the sun for the five clothing levels of the body icons: face and
	// hands, with forearms, with lower legs, shorts and T-shirt, swimwear.
	static final float[] SKIN_SHARES = {0.09f, 0.16f, 0.28f, 0.46f, 0.85f};

	/**
	 * Sets each column's sun value (IU) for an exposure of that many minutes from now, with the
	 * dose computation of SunAdvisor, then recalculates the other rows.
	 */
	public void setMinutes(int minutes) {
		// setMinutes needs a current person and model in the store. The sun values it computes
		// land in targetValues row 2, and recalculate then derives the other rows and commits.
		PersonLocationStore store = PersonLocationStore.getInstance();
		VitaminDModel model = store.getModel();
		UserProfile person = store.getCurrentPerson();
		float skinFactor = person.getSkinFactor();
		// Time of day as a fraction of hours: 14:30 gives 14.5.
		float hour = (float) (store.getHour() + store.getMinute() / 60.0);
		// This call runs before producedDose and fullExposureFraction are read below.
		model.computeExposureMinutes(hour, person.medFraction * skinFactor, minutes, 0, -1);
		// sqrt(cm*kg/3600) gives body surface area in square metres, here taken relative to 1.73.
		// For example, 170 cm and 70 kg give sqrt(3.306) = 1.818, then 1.051.
		float area = (float) (Math.sqrt(person.heightCm * person.weightKg / 3600.0) / 1.73);
		float areaFactor = model.fullExposureFraction > 0
				? model.producedDose / (person.medFraction * skinFactor * model.fullExposureFraction) : 1.0f;
		// With fullExposureFraction above 0, areaFactor cancels down to
		// 15500*area*ageFactor*producedDose/skinFactor. At 0, fullBody is 0 and every sun value
		// becomes 0.
		float fullBody = 15500f * area * person.medFraction * model.fullExposureFraction * store.getAgeFactor() * areaFactor;
		for (int col = 0; col < columns; col++) {
			// Row 2 is the sun row: fullBody 2000 gives 180 for face and hands and 1700 for
			// swimwear.
			setTargetValue(col, 2, fullBody * SKIN_SHARES[col]);
		}
		recalculate();
	}

	/**
	 * Food from the person's weekly amount, pills for what food and sun leave to the target
	 * (rounded as SunAdvisor's pill advice), the target line, then commits the values.
	 */
	public void recalculate() {
		UserProfile person = PersonLocationStore.getInstance().getCurrentPerson();
		float target = person.getTargetAmount();
		float food = person.weeklyFood / 7;
		// highest starts at the target, so the scale always reaches the target line.
		float highest = target;
		for (int col = 0; col < columns; col++) {
			float sun = targetValues[col][2];
			float pills = 0;
			if (target > food + sun) {
				// Pills fill the shortfall rounded to the nearest 100: a shortfall of 649 gives
				// 600, and 650 gives 700. With no shortfall pills stay 0.
				pills = ((int) (target - sun - food) + 50) / 100 * 100;
			}
			setTargetValue(col, 0, food);
			setTargetValue(col, 1, pills);
			// highest tracks the tallest stack, so no column runs off the scale.
			highest = Math.max(highest, food + pills + sun);
		}
		// at most 19 ticks on the scale
		int step = ((int) (highest * 1.2f / 10) / 100 + 1) * 100;
		// Start 0 and end highest*1.2, giving the span 20% headroom above the tallest column or
		// the target.
		setScale(0, highest * 1.2f, target, step);
		// Copying into currentValues makes the new values show at once, whatever progress is.
		commitValues();
	}
}
