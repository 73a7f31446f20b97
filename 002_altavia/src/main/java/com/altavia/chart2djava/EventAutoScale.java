/*
 * Computes the scale of an event-based chart axis. The data range comes from one dataset, an array
 * of datasets or the coordinate transform. calcRoundAxisValues rounds that range into finalMin,
 * finalMax, tickInterval and labelsOrigin, and calcTimeBaseValues then picks tick crossover codes
 * and nth-tick counts from the time span between dateStart and dateStop. Each constructor runs
 * initDefaults, stores its inputs and then runs one calcChartAutoScale method, so the object is
 * scaled when construction ends. For datasets whose event mode is 2 or 3 the work is handed to
 * LinearAutoScale or ElapsedTimeAutoScale. getStartAndEndingDates writes the shared date fields,
 * and calcTimeBaseValues reads them, so it must run first.
 */
package com.altavia.chart2djava;

import java.util.GregorianCalendar;

public class EventAutoScale extends AutoScale {
	protected double tickInterval = 1.0; //!< Selected tick mark interval.
	protected int nthTickMajor = 1;	//!< Draw a major tick mark every nthTickMajor tick mark.
	protected int nthTickMinor = 15;	//!< Draw a minor tick mark every nthTickMinor tick mark.
	/**
	 * Crossover code for the second label line. The five-argument setTickValues sets it to 0 for
	 * spans of 10 days or more, while shorter spans leave it as it was.
	 */
	protected int majorTickCrossoverEventSecondLine = 1;
	protected int majorTickCrossoverEvent = 5; // Time unit used for major ticks.
	protected int minorTickCrossoverEvent = 6; // Time unit used for minor ticks.
	/**
	 * Set by two constructors and setEventMode, but calcChartAutoScaleDataset and
	 * calcChartAutoScaleDatasets take the mode from the dataset through getDatasetScaleMode
	 * instead.
	 */
	protected int eventMode = 1; // Scaling mode of the event axis.

    /**
     * Both calendars start at construction time and are replaced by getStartAndEndingDates. When
     * it returns early they keep their previous values, which calcTimeBaseValues then measures.
     */
    private GregorianCalendar dateStart = new GregorianCalendar(); // Calculated values.
    private GregorianCalendar dateStop = new GregorianCalendar();

	/**
	 * Every constructor calls this first, and chartObjType is the only default it sets.
	 */
	private void initDefaults() {
		chartObjType = 201;
	}

	public void calcDatasetRange() {
		double rmin = 0.0;
		double rmax = 10.0;

		if (theDataset == null)
			errorCheck(901);

		// Refreshes dateStart and dateStop here as well, and calcChartAutoScaleDataset reads them
		// again after rounding.
		getStartAndEndingDates();
		rmin = theDataset.getDatasetMin(axisType);
		rmax = theDataset.getDatasetMax(axisType);

		// With stack mode 1 on axis 1, the group sum extremes replace the per-value extremes, so
		// the range covers the summed values.
		if (theDataset.getStackMode() == 1 && axisType == 1) {
			rmin = theDataset.getGroupDatasetSumMin(axisType);
			rmax = theDataset.getGroupDatasetSumMax(axisType);
		}

		initialMin = rmin;
		initialMax = rmax;
	}

	public void calcDatasetsRange() {
		double rmin = 0.0;
		double rmax = 10.0;
		ChartDataset dataset = null;

		if (theDatasetsArray == null)
			errorCheck(902);

		// Seeds the range from ChartSupport over all datasets. The loop below can only widen it,
		// never narrow it.
		initialMin = ChartSupport.getDatasetsMin(theDatasetsArray, numDatasets, axisType);
		initialMax = ChartSupport.getDatasetsMax(theDatasetsArray, numDatasets, axisType);

		for (int i = 0; i < numDatasets; i++) {
			dataset = theDatasetsArray[i];
        
			rmin = dataset.getDatasetMin(axisType);
			rmax = dataset.getDatasetMax(axisType);

			// Same stacked-sum substitution as calcDatasetRange, applied to each dataset in turn.
			if (dataset.getStackMode() == 1 && axisType == 1) {
				rmin = dataset.getGroupDatasetSumMin(axisType);
				rmax = dataset.getGroupDatasetSumMax(axisType);
			}

			if (rmin < initialMin)
				initialMin = rmin;

			if (rmax > initialMax)
				initialMax = rmax;
		}
	}

	// call calcRoundAxisValues() to get scale min and max values for this chart scaling data
	public void calcChartAutoScaleDataset() {
		// Mode 1 rounds this class's own range and then derives tick values from the date span.
		// Modes 2 and 3 delegate to altCalcAutoScale, and any other mode leaves the scale
		// untouched.
		if (theDataset != null) {
			int evmode = getDatasetScaleMode();
			switch (evmode) {
			case 1:
				calcDatasetRange();
				calcRoundAxisValues(initialMin, initialMax, roundMode);
				getStartAndEndingDates();
				calcTimeBaseValues(dateStart, dateStop);
				break;
			case 2:
			case 3:
				altCalcAutoScale(theDataset, axisType, roundMode);
				break;
			default:
				break;
			}
		}
	}

	// call calcRoundAxisValues() to get scale min and max values for this chart scaling data
	public void calcChartAutoScaleDatasets() {
		// Same flow as calcChartAutoScaleDataset, but over the dataset array, with the mode taken
		// from its first element.
		if (theDatasetsArray != null) {
			int evmode = getDatasetScaleMode();
			switch (evmode) {
			case 1:
				calcDatasetsRange();
				calcRoundAxisValues(initialMin, initialMax, roundMode);
				getStartAndEndingDates();
				calcTimeBaseValues(dateStart, dateStop);
				break;
			case 2:
			case 3:
				altCalcAutoScale(theDatasetsArray, axisType, roundMode);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Fills dateStart and dateStop from the visible scale positions. The point count comes from
	 * theDataset, else the first array entry, else the coordinates' megaDataset, but the dates
	 * themselves are always converted through megaDataset.
	 */
	void getStartAndEndingDates() {
		EventCoordinates ec = null;
		EventSimpleDataset esd = null;

		if (theDataset != null)
			esd = (EventSimpleDataset) theDataset;
		else if (theDatasetsArray != null)
			esd = (EventSimpleDataset) theDatasetsArray[0];
		else {
			// With no datasets the coordinates are cast to EventCoordinates, and an empty
			// megaDataset ends the method with the dates unchanged.
			ec = (EventCoordinates) theChartCoordinates;
			if (ec.megaDataset.numberDatapoints <= 0)
				return;
			esd = ec.megaDataset;
		}

		if (esd == null)
			return;

		// No points means the dates stay as they were.
		if (esd.numberDatapoints == 0)
			return;

		// With a single point there is no span to read, so the stop date is a copy of the start
		// date moved one day ahead with add.
		if (esd.numberDatapoints == 1) {
			esd = ((EventCoordinates) theChartCoordinates).megaDataset;
			dateStart = esd.convertScaleToDate(0.0, 0);
			// The clone keeps dateStart from moving when one day is added. The resulting span is
			// 86400 seconds, which is not below 15 hours but is below 30 hours, so
			// calcTimeBaseValues picks setTickValues(5,2,6,15).
			dateStop = (GregorianCalendar) dateStart.clone();
			dateStop.add(GregorianCalendar.DAY_OF_YEAR, 1);
		} else {
			// Scale positions are truncated to int and clamped: the start at 0 and the stop at the
			// last index of the counted dataset. Example: start -2.5 and stop 120.7 with 100
			// points give 0 and 99.
			int startpos = Math.max(0, (int) theChartCoordinates.getScaleStartX());
			int stoppos = (int) theChartCoordinates.getScaleStopX();

			stoppos = Math.min(stoppos, esd.numberDatapoints - 1);

			esd = ((EventCoordinates) theChartCoordinates).megaDataset;
			dateStart = esd.convertScaleToDate(startpos, 1);

			esd = ((EventCoordinates) theChartCoordinates).megaDataset;
			dateStop = esd.convertScaleToDate(stoppos, 2);

		}

	}

	/**
	 * Takes the raw range from the transform's start and stop on axisType, then rounds it and sets
	 * time-based ticks.
	 */
	public void calcChartAutoScaleTransform() {
		if (theChartCoordinates != null) {
			initialMin = theChartCoordinates.getStart(axisType);
			initialMax = theChartCoordinates.getStop(axisType);

			calcRoundAxisValues(initialMin, initialMax, roundMode);
			getStartAndEndingDates();
			calcTimeBaseValues(dateStart, dateStop);
		}
	}

	// call calcRoundAxisValues() with the initial values to get scale min and max values
	public void calcChartAutoScaleInitialValues() {
		// Rounds whatever initialMin and initialMax already hold. The six-argument constructor
		// calls this right after setChartAutoScale(rmin, rmax, ...).
		if (theChartCoordinates != null) {
			calcRoundAxisValues(initialMin, initialMax, roundMode);
			getStartAndEndingDates();
			calcTimeBaseValues(dateStart, dateStop);
		}
	}

	public EventAutoScale() {
		initDefaults();
	}

	/**
	 * Returns the event mode of theDataset, or of the first array element when theDataset is null.
	 * The kind is tested by class name through ChartSupport.isKindOf, and 1 is returned when
	 * neither event dataset kind matches.
	 */
	int getDatasetScaleMode() {
	int result = 1;
	ChartDataset ds = theDataset;
	if(ds == null && theDatasetsArray != null && theDatasetsArray.length > 0)
		ds = theDatasetsArray[0];

	if(ChartSupport.isKindOf(ds, "EventSimpleDataset"))
		result = ((EventSimpleDataset)ds).getEventMode();
	else if(ChartSupport.isKindOf(ds, "EventGroupDataset"))
		result = ((EventGroupDataset)ds).getEventMode();

	return result;
}

	// returns false if dataset could not be autoscaled with this object
	boolean altCalcAutoScale(ChartDataset dataset,int naxis,int nmode) {
		// Mode 2 builds a LinearAutoScale and mode 3 an ElapsedTimeAutoScale over the same
		// dataset, axis and round mode, and copy pulls its results into this object. Only those
		// two modes return true.
		boolean result=false;
		LinearAutoScale las;
		ElapsedTimeAutoScale  eas;
		
		if(ChartSupport.isKindOf(dataset, "EventSimpleDataset")) {
			int evmode=((EventSimpleDataset)dataset).getEventMode();
			switch(evmode) {
			case 2:
				las=new LinearAutoScale(dataset,naxis,nmode);
				copy(las);
				result=true;
				break;
			case 3:
				eas=new ElapsedTimeAutoScale(dataset,naxis,nmode);
				copy(eas);
				result=true;
				break;
			default:
				break;
			}
		}
		else if(ChartSupport.isKindOf(dataset, "EventGroupDataset")) {
			int evmode=((EventGroupDataset)dataset).getEventMode();
			switch(evmode) {
			case 2:
				las=new LinearAutoScale(dataset,naxis,nmode);
				copy(las);
				result=true;
				break;
			case 3:
				eas=new ElapsedTimeAutoScale(dataset,naxis,nmode);
				copy(eas);
				result=true;				
				break;
			default:
				break;
			}
		}
		return result;
	}


/**
 * Array form: the kind and mode are read from datasets[0] only, and an empty array returns false
 * before any indexing.
 */
boolean altCalcAutoScale(ChartDataset [] datasets,int naxis,int nmode) {
boolean result=false;
LinearAutoScale las;
ElapsedTimeAutoScale  eas;

if(datasets.length==0)
	return result;

if(ChartSupport.isKindOf(datasets[0], "EventSimpleDataset")) {
	int evmode=((EventSimpleDataset)datasets[0]).getEventMode();
	switch(evmode) {
	case 2:
		las=new LinearAutoScale(datasets,naxis,nmode);
		copy(las);
		result=true;
		break;
	case 3:
		eas=new ElapsedTimeAutoScale(datasets,naxis,nmode);
		copy(eas);
		result=true;
		break;
	default:
		break;
	}
}
else if(ChartSupport.isKindOf(datasets[0], "EventGroupDataset")) {
	int evmode=((EventGroupDataset)datasets[0]).getEventMode();
	switch(evmode) {
	case 2:
		las=new LinearAutoScale(datasets,naxis,nmode);
		copy(las);
		result=true;
		break;
	case 3:
		eas=new ElapsedTimeAutoScale(datasets,naxis,nmode);
		copy(eas);
		result=true;
		break;
	default:
		break;
	}
}

return result;
}

// This function adapts the autoscale range to the minimum and maximum values in the
// dataset.
	public EventAutoScale(EventCoordinates transform,ChartDataset dataset,int naxis,int nmode) {
		initDefaults();		
		theChartCoordinates = transform;
		// theChartCoordinates is assigned before scaling because getStartAndEndingDates reads it.
		// setChartAutoScale stores the dataset, axis and round mode that the calculation then
		// uses.
		setChartAutoScale(dataset,naxis,nmode);
		calcChartAutoScaleDataset();
	}

	// This function adapts the autoscale range to the minimum and maximum values in the
	// datasets (array of datasets).
		public EventAutoScale(EventCoordinates transform,ChartDataset[] datasets,int naxis,int nmode) {
			initDefaults();		
			theChartCoordinates = transform;
			setChartAutoScale(datasets,naxis,nmode);
			calcChartAutoScaleDatasets();
		}

 		public EventAutoScale(EventCoordinates transform) {
			initDefaults();		
			theChartCoordinates = transform;
			calcChartAutoScaleTransform();
		}

		public EventAutoScale(EventCoordinates transform,int naxis,int nmode) {
			initDefaults();		
			// Here the transform is passed only to setChartAutoScale, not assigned to
			// theChartCoordinates directly.
			setChartAutoScale(transform,naxis,nmode);
			calcChartAutoScaleTransform();
		}

		public EventAutoScale(EventCoordinates transform,int naxis,int nmode,int eventmode) {
			initDefaults();
			// calcChartAutoScaleTransform and the methods it calls do not read eventMode.
			eventMode=eventmode;
			setChartAutoScale(transform,naxis,nmode);
			calcChartAutoScaleTransform();
		}

		public EventAutoScale(EventCoordinates  transform,double rmin,double rmax,int naxis,int nmode,int eventmode) {
			initDefaults();
			eventMode=eventmode;
			theChartCoordinates = transform;
			setChartAutoScale(rmin,rmax,naxis,nmode);
			calcChartAutoScaleInitialValues();
		}

		public int errorCheck(int nerror) {
			int result = 0;

			// Defers entirely to AutoScale.errorCheck and returns its code.
			result = super.errorCheck(nerror);
			return result;
		}

	public void copy(EventAutoScale source) {
		// Copies the base scale, then the tick settings. eventMode, dateStart and dateStop are not
		// copied.
		super.copy(source);
		tickInterval=source.tickInterval; //!< Selected tick mark interval.
		nthTickMajor=source.nthTickMajor;	//!< Draw a major tick mark every nthTickMajor tick mark.
		nthTickMinor=source.nthTickMinor;	//!< Draw a minor tick mark every nthTickMinor tick mark.
		majorTickCrossoverEventSecondLine=source.majorTickCrossoverEventSecondLine;
		majorTickCrossoverEvent=source.majorTickCrossoverEvent;
		minorTickCrossoverEvent=source.minorTickCrossoverEvent;
	}

	public Object clone(){
		// Starts from the no-argument constructor, so the clone's dates and eventMode keep their
		// defaults.
		EventAutoScale result=new EventAutoScale();
		result.copy(this);
		return result;
		}

	// Labels start at the minimum value.
	private double calcLabelStart(double rmin,double rmax,double rtickinterval, int nthtick) {
	    // The interval and tick count are ignored, and the origin is rmin itself.
	    double result = rmin;

	    return result;
	}

	/**
	 * This four-argument form leaves majorTickCrossoverEventSecondLine unchanged.
	 */
	void setTickValues(int majortickcrossover,int nthtickmajor,int minortickcrossover,int nthtickminor) {
			nthTickMajor=nthtickmajor;
			nthTickMinor=nthtickminor;
			majorTickCrossoverEvent=majortickcrossover;
			minorTickCrossoverEvent=minortickcrossover;
	}

	void setTickValues(int majortickcrossover,int nthtickmajor,int minortickcrossover,int nthtickminor, int majorticksecondlinecrossover) {
		nthTickMajor=nthtickmajor;
		nthTickMinor=nthtickminor;
		majorTickCrossoverEvent=majortickcrossover;
		minorTickCrossoverEvent=minortickcrossover;
		majorTickCrossoverEventSecondLine=majorticksecondlinecrossover;
	}

    public void calcTimeBaseValues(GregorianCalendar dmin,GregorianCalendar dmax) {

		// The absolute millisecond difference divided by 1000 gives seconds, so the order of the
		// two dates does not matter.
		double naxisrange=Math.abs(ChartCalendar.getCalendarMsecs(dmax)-ChartCalendar.getCalendarMsecs(dmin))/1000.0;
		calcTimeBaseValues(naxisrange);
    }


    public void calcTimeBaseValues(double naxisrange) {
        // Number of seconds in base units
        final double nminutesbase=60.0;
        final double nhoursbase=60.0*nminutesbase;
        final double nsecondsperday=24.0*nhoursbase;
        // A year is counted as 365 days.
        final double nyearbase=365.0*nsecondsperday;

        // The first threshold the span falls below wins. The first and third arguments become the
        // major and minor crossover codes, and the second and fourth the nth-tick counts. Example:
        // 3 hours is 10800 seconds, not below 7200 but below 14400, giving
        // setTickValues(6,10,6,2).
        if(naxisrange < 0.1)					 // 0.1 seconds
            setTickValues(8,10,8,1);
        else if(naxisrange < 1.0)				 // 1 second
            setTickValues(8,100,8,10);
        else if(naxisrange < 5.0)			// 5 seconds
            setTickValues(8,500,8,10);
        else if(naxisrange < 10.0)			// 10 seconds
            setTickValues(7,1,8,20);
        else if(naxisrange < 15.0)			 //  15 seconds
            setTickValues(7,1,8,50);
        else if(naxisrange < 30.0)				 //  30 seconds
            setTickValues(7,2,8,100);
        else if(naxisrange < 60.0)				 //  one minute
            setTickValues(7,5,8,200);
        else if(naxisrange < 2.0*nminutesbase)			 //  2 minutes
            setTickValues(7,15,7,1);
        else if(naxisrange < 4.0*nminutesbase)			 //  4 minutes
            setTickValues(7,30,7,2);
        else if(naxisrange < 7.0*nminutesbase)		 //  7 minutes
            setTickValues(6,1,7,5);
        else if(naxisrange < 10.0*nminutesbase)		 //  10 minutes
            setTickValues(6,1,7,10);
        else if(naxisrange < 15.0*nminutesbase)		 // 15 minutes
            setTickValues(6,2,7,15);
        else if(naxisrange < 30.0*nminutesbase)		 // 30 minutes
            setTickValues(6,2,7,15);
        else if(naxisrange < nhoursbase)		 // one hour
            setTickValues(6,2,7,10);
        else if(naxisrange < 2.0*nhoursbase)		 //  2 hours
            setTickValues(6,5,6,1);
        else if(naxisrange < 4.0*nhoursbase)		 // 4 hours
            setTickValues(6,10,6,2);
        else if(naxisrange < 7.0*nhoursbase)		 // 7 hours
            setTickValues(5,1,6,5);
        else if(naxisrange < 10.0*nhoursbase)		 // 10 hours
            setTickValues(5,1,6,10);
        else if(naxisrange < nhoursbase*15.0)		 // 15 hours
            setTickValues(5,2,6,15);
        else if(naxisrange < nhoursbase*30.0)		 // 30 hours
            setTickValues(5,2,6,15);
        else if(naxisrange < 2.0*nsecondsperday)		 // 2 days
            setTickValues(5,4,6,30);
        else if(naxisrange < 5.0*nsecondsperday)		 // 5 days
            setTickValues(1,1,5,2);
        else if(naxisrange < 10.0*nsecondsperday)		 // 10 days
            setTickValues(1,1,5,2);
        else if(naxisrange < 50.0*nsecondsperday)		 //  50 days
            setTickValues(2,1,1,1,0);
        else if(naxisrange < 60.0*nsecondsperday)		 // 60 days
            setTickValues(2,1,1,1,0);
        else if(naxisrange < 180.0*nsecondsperday)		 // 180 days
            setTickValues(2,1,1,1,0);
        else if(naxisrange < nyearbase)		 // 365 days
            setTickValues(2,1,1,2,0);
        else if(naxisrange < 2.0*nyearbase)		 // 2 years
            setTickValues(3,1,3,1,0);
        else if(naxisrange < 5.0*nyearbase)		 // 5 years
            setTickValues(3,1,3,1,0);
        else if(naxisrange < 10.0*nyearbase)		 // 10 years
            setTickValues(3,3,3,3,0);
        else if(naxisrange < 30.0*nyearbase)		 // 30 years
            setTickValues(4,2,4,1,0);
        else if(naxisrange < 50.0*nyearbase)		 // 50 years
            setTickValues(4,5,4,1,0);
        else if(naxisrange < 100.0*nyearbase)		 // 100 years
            setTickValues(4,10,4,5,0);
        else
            setTickValues(4,50,4,10,0);
    }

	public void calcRoundAxisValues(double raxmin, double raxmax,int nroundmode) {
        int nnumdigits=2;
	    double scalerange;
	    int shiftrange;
	    double offsetmin = 0.0;
	    double offsetmax = 0.0;
	    double offsetvalue1 = 0.0;
	    boolean swapflag=false;

	    // All four fields are seeded from the arguments, and the remaining steps work on minValue
	    // and maxValue.
	    initialMin = raxmin;
	    minValue = raxmin;
	    initialMax = raxmax;
	    maxValue = raxmax;

	    // Handle zero endpoints of the data range
	    adjustForZeroEndpoints(initialMin, initialMax);

	    // Reversed input is swapped so the rounding below works on an ascending range. swapflag
	    // restores the order at the end.
	    if(minValue > maxValue) {
	        double temp = minValue;
	        minValue = maxValue;
	        maxValue = temp;
	        swapflag=true;
	    }

	    // scalerange is taken before the label padding is added, so the choice of branch ignores
	    // maxRangeAdjust and minRangeAdjust.
	    scalerange = maxValue - minValue;

	    // Also expand scale data range to allow room for the axis labels
	    maxValue += maxRangeAdjust;
	    minValue -= minRangeAdjust;

	    // Below 10 the values go through ShiftDecimalLeft by shiftrange before rounding, and every
	    // result later goes through ShiftDecimalRight with the same shiftrange. Example: a range
	    // of 0.5 has log10 -0.301, and the cast applies only to the negated log, so shiftrange is
	    // 0 + 2 = 2.
	    if (scalerange < 10.0) {
	        shiftrange = (int) -ChartSupport.log10Abs(scalerange)+nnumdigits;
	        minValue = ShiftDecimalLeft(minValue,shiftrange);
	        maxValue = ShiftDecimalLeft(maxValue,shiftrange);
	        offsetvalue1 = calcOffset(minValue, nnumdigits);
	        {
	            double minDigits=0.0,maxDigits=0.0;

	            // A single offset, taken from the shifted minimum, is removed from both ends. It
	            // is added back to finalMin and finalMax before the shift back.
	            minDigits = minValue - offsetvalue1;
	            maxDigits = maxValue - offsetvalue1;

	            double rWorkingRange = maxDigits - minDigits;;

	            tickInterval = calcTickInterval(rWorkingRange);

	            axisMinorTicksPerMajor=calcNthTickMajor(rWorkingRange);
	            labelsOrigin = calcLabelStart(minValue,maxValue,tickInterval,axisMinorTicksPerMajor);

	            labelsOrigin = ShiftDecimalRight(labelsOrigin, shiftrange);
	            finalMin = calcFinalMin(minDigits, tickInterval,axisMinorTicksPerMajor,nroundmode);
	            finalMin = ShiftDecimalRight(finalMin + offsetvalue1,shiftrange);
	            finalMax = calcFinalMax(maxDigits, tickInterval,axisMinorTicksPerMajor,nroundmode);
	            finalMax = ShiftDecimalRight(finalMax + offsetvalue1,shiftrange);
	            tickInterval =  ShiftDecimalRight(tickInterval,shiftrange);
	        }
	    } else {

	        // Between 10 and 100 no shift is applied. Min and max are masked with MaskDigits and
	        // given separate offsets.
	        if (scalerange < 100.0) {
	            {
	                {
	                    double minDigits,maxDigits;

	                    minDigits = MaskDigits(minValue, nnumdigits);
	                    maxDigits= MaskDigits(maxValue, nnumdigits);
	                    offsetmin = calcOffset(minValue, nnumdigits);
	                    offsetmax = calcOffset(maxValue, nnumdigits);
	                    // When the masked max is not above the masked min, 100 moves from
	                    // offsetmax to maxDigits, so offsetmax + maxDigits is unchanged.
	                    if (maxDigits <= minDigits) {
	                        maxDigits += 100;
	                        offsetmax -= 100;
	                    }
	                    {
	                        double rWorkingRange=maxDigits - minDigits;

	                        tickInterval = calcTickInterval(rWorkingRange);
	                        axisMinorTicksPerMajor = calcNthTickMajor(rWorkingRange);
	                        labelsOrigin = calcLabelStart(minValue,maxValue,tickInterval,axisMinorTicksPerMajor);

	                        labelsOrigin = labelsOrigin;
	                        finalMin = offsetmin + calcFinalMin(minDigits, tickInterval,axisMinorTicksPerMajor,nroundmode);
	                        finalMax = offsetmax + calcFinalMax(maxDigits, tickInterval,axisMinorTicksPerMajor,nroundmode);
	                    }
	                }
	            }

	        } else  // large range > 100
	        {		shiftrange=(int)ChartSupport.log10Abs(scalerange)-1;
	        		// From 100 upward, shiftrange is the integer log10 minus 1, for example 2 for
	        		// a range of 2500 (log10 3.398). Here ShiftDecimalRight comes first, and the
	        		// results go through ShiftDecimalLeft.
	        		minValue=ShiftDecimalRight(minValue,shiftrange);
	        		maxValue=ShiftDecimalRight(maxValue,shiftrange);

	                {
	                	double minDigits,maxDigits;

	                	minDigits = MaskDigits(minValue, nnumdigits);
	                	maxDigits = MaskDigits(maxValue, nnumdigits);
	                    offsetmin = calcOffset(minValue, nnumdigits);
	                    offsetmax = calcOffset(maxValue, nnumdigits);
	                    // This wrap test also fires when the masked max exceeds the masked min by
	                    // 1 or less.
	                    if (maxDigits - 1 <= minDigits) {
	                        maxDigits += 100;
	                        offsetmax -= 100;
	                    }
	                    {
	                		double rWorkingRange;

	                        // The working range is floored before the tick interval and major tick
	                        // count are chosen.
	                        rWorkingRange = Math.floor(maxDigits - minDigits);

	                        tickInterval = calcTickInterval(rWorkingRange);
	                        axisMinorTicksPerMajor = calcNthTickMajor(rWorkingRange);
	                        labelsOrigin = calcLabelStart(minValue,maxValue,tickInterval,axisMinorTicksPerMajor);

	                        labelsOrigin = ShiftDecimalLeft(labelsOrigin, shiftrange);

							finalMin = offsetmin + calcFinalMin(minDigits,
									tickInterval, axisMinorTicksPerMajor,
									nroundmode);
							finalMin = ShiftDecimalLeft(finalMin, (int) shiftrange);

							finalMax = offsetmax + calcFinalMax(maxDigits,
									tickInterval, axisMinorTicksPerMajor,
									nroundmode);
							finalMax = ShiftDecimalLeft(finalMax, (int) shiftrange);

	                        tickInterval=ShiftDecimalLeft(tickInterval,shiftrange);
	                    }
	                }
	            }

	    }
	    // swap min and max endpoints back if necessary
	    if(swapflag) {
	    	// Only finalMin and finalMax are swapped back; tickInterval and labelsOrigin keep the
	    	// ascending computation.
	    	double temp=finalMin;
	    	finalMin = finalMax;
	    	finalMax = temp;
	    }
	}

	    /**
	     * @return the tickInterval
	     */
	    public double getTickInterval() {
	        return tickInterval;
	    }

   	public void setMajorTickCrossoverEvent(int value) {
		majorTickCrossoverEvent=value;
	}

	public int getMajorTickCrossoverEvent() {
		return majorTickCrossoverEvent;
	}

	public void setMinorTickCrossoverEvent(int value) {
		minorTickCrossoverEvent=value;
	}

	public int getMinorTickCrossoverEvent() {
		return minorTickCrossoverEvent;
	}

	public void setNthTickMajor(int value) {
		nthTickMajor=value;
	}

	public int getNthTickMajor() {
		return nthTickMajor;
	}

	public void setNthTickMinor(int value) {
		nthTickMinor=value;
	}

	public int getNthTickMinor() {
		return nthTickMinor;
	}

	/**
	 * Returns the field itself, so changes the caller makes alter this object's date.
	 * getStartAndEndingDates may replace the reference later.
	 */
	public GregorianCalendar getDateStart() {
		return dateStart;
	}

	public GregorianCalendar getDateStop() {
		return dateStop;
	}

	public void setEventMode(int value) {
		eventMode=value;
	}

	public int getEventMode() {
		return eventMode;
	}

}
