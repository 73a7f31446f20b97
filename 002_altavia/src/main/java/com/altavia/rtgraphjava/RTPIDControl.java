/*
 * Runs a discrete PID controller in either positional or velocity form, keeping its error history
 * between calls. The constructors, updatePIDIntermediateParameters and the gain setters turn the
 * user constants into the working gains kp, ki and kd. They then rebalance sumerror so that the
 * next positional output starts from the last one. The caller then calls calcPID once per sample
 * with the measured value and setpoint. The result depends on the shifted error history, the
 * filtered last measurement and the last output, so calls must arrive in sample order.
 */
package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartObj;

public class RTPIDControl extends ChartObj
{
    /**
     * newerror is the latest error (setpoint minus filtered measurement); the other error fields
     * hold older samples, shifted on each calcPID call.
     */
    protected double olderror = 0.0;
    protected double newerror = 0.0;
    protected double e1 = 0.0;
    protected double e2 = 0.0;
    protected double e3 = 0.0;
    /**
     * Running error sum used only by the positional form; it is left unchanged on any call whose
     * output hits highclamp or lowclamp.
     */
    protected double sumerror = 0.0;
    /**
     * Output offset added to every positional result; setPIDParameters also uses it as the
     * starting lastpidvalue.
     */
    protected double steadystate = 0.0;
    protected double setpoint = 0.0;
    /**
     * User-facing constants; calcPID never reads them directly, only the derived kp, ki and kd
     * below.
     */
    protected double proportionalConstant = 1.0;
    protected double integralConstant = 0.0;
    protected double derivativeConstant = 0.0;
    protected double samplePeriod = 1.0;
    /**
     * Working gains derived from the constants above and samplePeriod, in a form that depends on
     * pidtype.
     */
    protected double kp = 1.0;
    protected double ki = 0.0;
    protected double kd = 0.0;
    protected double highclamp = 1.0E6;
    protected double lowclamp = -1.0E6;
    protected double rateclamp = 1.0E7;
    /**
     * Weight given to the previous filtered measurement: 0 means no filtering, and values nearer 1
     * smooth more.
     */
    protected double mvfilter = 0.0;
    protected double lastmv = 0.0;
    protected double lastpidvalue = 0.0;
    /**
     * 0 selects the positional form; any other value selects the velocity form.
     */
    protected int pidtype = 0;
    
    public Object clone()
    {
        // Copies all controller state, including the error history, so the clone continues the
        // same control loop.
        RTPIDControl result = new RTPIDControl();
        result.copy(this);
        return result;
    }

	/**
	 * Adds no checks of its own and returns the ChartObj result for nerror unchanged.
	 */
	public int errorCheck(int nerror)
	{
		int result=0;

		result = super.errorCheck(nerror);

		return result;
	}

    private void initDefaults()
    {
        chartObjType = 5450;
    }

    public void copy(RTPIDControl source)
    {
        if (source != null)
        {
            olderror = source.olderror;
            newerror = source.newerror;
            e1 = source.e1;
            e2 = source.e2;
            e3 = source.e3;
            sumerror = source.sumerror;
            steadystate = source.steadystate;
            setpoint = source.setpoint;
            samplePeriod = source.samplePeriod;
            proportionalConstant = source.proportionalConstant;
            integralConstant = source.integralConstant;
            derivativeConstant = source.derivativeConstant;
            kp = source.kp;
            ki = source.ki;
            kd = source.kd;
            highclamp = source.highclamp;
            lowclamp = source.lowclamp;
            rateclamp = source.rateclamp;
            mvfilter = source.mvfilter;
            lastmv = source.lastmv;
            lastpidvalue = source.lastpidvalue;
            pidtype = source.pidtype;
        }
    }

    public RTPIDControl()
    {
        initDefaults();
    }

    public RTPIDControl(double setpnt, double steadstat, double prop, double integ, double deriv, double lowclmp,
            double highclmp, double rateclmp, double sampleper, double filterconst)
    {
        setPIDParameters(0, setpnt, steadstat, prop, integ, deriv, lowclmp, highclmp, rateclmp, sampleper,
                filterconst);
    }

    public RTPIDControl(double setpnt, double steadstat, double prop, double integ, double deriv, double sampleper,
            double filterconst)
    {
        // Passes the current field values of lowclamp, highclamp and rateclamp (-1e6, 1e6, 1e7
        // from the field initializers) as the limits.
        setPIDParameters(0, setpnt, steadstat, prop, integ, deriv, lowclamp, highclamp, rateclamp, sampleper,
                filterconst);
    }

    /**
     * Reset PID Controller Sample Error Terms
     *  
     */
    public void resetErrorTerms()
    {
        e1 = 0.0;
        e2 = 0.0;
        e3 = 0.0;
        olderror = 0.0;
        newerror = 0.0;
        sumerror = 0.0;
    }

    void adjustForBumplessError()
    {
        double rde = 0.0;
        // Four-sample slope estimate, the same formula calcPosPID uses: errors 4, 3, 2, 1 give (4
        // + 3*(3-2) - 1)/6 = 1.
        if (kd != 0.0)
            rde = (newerror + 3.0 * (e1 - e2) - e3) / 6.0;
        else
            rde = 0.0;
        if (ki != 0.0)
            sumerror = (lastpidvalue - kp * newerror - kd * rde - steadystate) / ki;
    }

    void setPIDParameters(int ptype, double setpnt, double steadstat, double prop, double integ, double deriv,
            double lowclmp, double highclmp, double rateclmp, double sampleper, double filterconst)
    {
        pidtype = ptype;
        setpoint = setpnt;
        steadystate = steadstat;
        highclamp = highclmp;
        lowclamp = lowclmp;
        rateclamp = rateclmp;
        samplePeriod = sampleper;
        // Seeds the last output with the offset so the following bumpless adjustment gives
        // sumerror 0 on a fresh controller.
        lastpidvalue = steadstat;
        lastmv = 0.0;
        mvfilter = filterconst;
        proportionalConstant = prop;
        integralConstant = integ;
        derivativeConstant = deriv;
        if (pidtype == 0)
        // ideal form of positional PID controller with derivative filtering
        {
            kp = proportionalConstant;
            // Example: prop 2, samplePeriod 0.5, integ 0.4, deriv 0.1 give kp 2, ki 0.4, kd 0.4.
            // samplePeriod must be nonzero, or kd becomes infinite or NaN.
            ki = proportionalConstant * samplePeriod * integralConstant;
            kd = proportionalConstant * derivativeConstant / samplePeriod;
        }
        else
        // ideal form of velocity PID controller
        {
            // With the same example numbers: kp 2.8, ki -2.8, kd 0.4. The three gains sum to 0.4 =
            // prop*samplePeriod*integ, so a constant error yields a constant increment each
            // sample.
            kp = proportionalConstant
                    * (1.0 + samplePeriod * integralConstant + derivativeConstant / samplePeriod);
            ki = -proportionalConstant * (1.0 + 2.0 * (derivativeConstant / samplePeriod));
            kd = proportionalConstant * derivativeConstant / samplePeriod;
        }
        adjustForBumplessError();
    }

    /**
     * Update PID Controller Parameter Before Iteration
     * 
     * @param prop
     *            double Proportional Term Gain
     * @param integ
     *            double Integral Term Gain
     * @param deriv
     *            double Derivative Term Gain
     * @param sampleper
     *            double Sample Period
     */
    public void updatePIDIntermediateParameters(double prop, double integ, double deriv, double sampleper)
    {
        proportionalConstant = prop;
        integralConstant = integ;
        derivativeConstant = deriv;
        samplePeriod = sampleper;

        if (pidtype == 0)
        // ideal form of positional PID controller with derivative filtering
        {
            kp = proportionalConstant;
            ki = proportionalConstant * samplePeriod * integralConstant;
            kd = proportionalConstant * derivativeConstant / samplePeriod;
        }
        else
        // ideal form of velocity PID controller
        {
            kp = proportionalConstant
                    * (1.0 + samplePeriod * integralConstant + derivativeConstant / samplePeriod);
            ki = -proportionalConstant * (1.0 + 2.0 * (derivativeConstant / samplePeriod));
            kd = proportionalConstant * derivativeConstant / samplePeriod;
        }
        // Called after every gain change so the positional output does not jump when gains change
        // mid-run.
        adjustForBumplessError();
    }

    double calcPosPID(double currentval, double setpnt)
    {
        double result = 0.0;
        double deltae = 0.0;
        double rateofchange = 0.0;
        double signofchange;
        double newsumerror;

        // Shifts the history one step; after the shift both olderror and e1 hold the previous
        // sample's error.
        olderror = newerror;
        e3 = e2;
        e2 = e1;
        e1 = olderror;
        // Adds the previous error, not the one computed below, so each error enters the integral
        // one call later.
        newsumerror = sumerror + olderror;
        setpoint = setpnt;
        // First-order filter: with mvfilter 0.25, a measurement of 12 and lastmv 8, this gives
        // 0.75*12 + 0.25*8 = 11.
        currentval = (1.0 - mvfilter) * currentval + mvfilter * lastmv;
        newerror = setpnt - currentval;

        deltae = (newerror + 3.0 * (e1 - e2) - e3) / 6.0;

        result = kp * newerror + ki * newsumerror + kd * deltae + steadystate;

        // force rate of change calculation to be within limits
        rateofchange = (result - lastpidvalue) / samplePeriod;
        if (rateofchange >= 0.0)
            signofchange = 1.0;
        else
            signofchange = -1.0;
        if (Math.abs(rateofchange) > rateclamp)
            result = lastpidvalue + signofchange * rateclamp * samplePeriod;

        // Level limits are applied after the rate limit, so they override it.
        if(result > highclamp)
        {
            result = highclamp;
        }
        else if(result < lowclamp)
        {
            result = lowclamp;
        }
        else
        	sumerror = newsumerror;	// only if not clamping

        // Stores the filtered value, not the raw input, so the filter builds on its own past
        // output.
        lastmv = currentval;
        lastpidvalue = result;

        return result;
    }

    double calcVelPID(double currentval, double setpnt)
    {
        double result = 0.0;
        double rateofchange = 0.0;
        double signofchange;

        // Keeps only two past errors; olderror, e3 and sumerror are left untouched in this form.
        e2 = e1;
        e1 = newerror;
        currentval = (1.0 - mvfilter) * currentval + mvfilter * lastmv;
        setpoint = setpnt;
        newerror = setpnt - currentval;

        // The weighted sum of the current and two previous errors is returned as is; it is not
        // added to lastpidvalue here.
        result = kp * newerror + ki * e1 + kd * e2;

        // force rate of change calculation to be within limits
        rateofchange = result / samplePeriod;
        if (rateofchange >= 0.0)
            signofchange = 1.0;
        else
            signofchange = -1.0;
        if (Math.abs(rateofchange) > rateclamp)
            result = signofchange * rateclamp * samplePeriod;

        if (result > highclamp)
            result = highclamp;
        else if (result < lowclamp)
            result = lowclamp;

        lastmv = currentval;
        lastpidvalue = result;

        return result;
    }

    /**
     * Calculate PID Algorithm
     * 
     * @param currentval
     *            double Current Controlled Output
     * @param setpnt
     *            double Desired Controlled Output
     * @return double New Control Output
     */
    public double calcPID(double currentval, double setpnt)
    {
        double result = 0.0;

        // pidtype 0 takes the positional path; any other value takes the velocity path.
        if (pidtype == 0)
            result = calcPosPID(currentval, setpnt);
        else
            result = calcVelPID(currentval, setpnt);
        return result;
    }

    // Public properties

    /**
     * Current Last Error Term
     * 
     * @return double
     */
    public double getOldError()
    {
        return olderror;
    }

    public void setOldError(double value)
    {
        olderror = value;
    }

    /**
     * Current Newest Error Term
     * 
     * @return double
     */
    public double getNewError()
    {
        return newerror;
    }

    public void setNewError(double value)
    {
        newerror = value;
    }

    /**
     * Current Last Last Error Term
     * 
     * @return double
     */
    public double getE1()
    {
        return e1;
    }

    public void setE1(double value)
    {
        e1 = value;
    }

    /**
     * Current Last Last Last Error Term
     * 
     * @return double
     */
    public double getE2()
    {
        return e2;
    }

    public void setE2(double value)
    {
        e2 = value;
    }

    /**
     * Current Last Last Last Last Error Term
     * 
     * @return double
     */
    public double getE3()
    {
        return e3;
    }

    public void setE3(double value)
    {
        e3 = value;
    }

    /**
     * Current Sum of the Error Terms
     * 
     * @return double
     */
    public double getSumError()
    {
        return sumerror;
    }

    public void setSumError(double value)
    {
        sumerror = value;
    }

    /**
     * Steady State Output Offset
     * 
     * @return double
     */
    public double getSteadyState()
    {
        return steadystate;
    }

    public void setSteadyState(double value)
    {
        steadystate = value;
    }

    /**
     * Current Desired Process Output
     * 
     * @return double
     */
    public double getSetPoint()
    {
        return setpoint;
    }

    public void setSetPoint(double value)
    {
        setpoint = value;
    }

    /**
     * Sample Period
     * 
     * @return double
     */
    public double getSamplePeriod()
    {
        return samplePeriod;
    }

    public void setSamplePeriod(double value)
    {
        samplePeriod = value;
        // Each of the four gain setters recomputes kp, ki and kd and rebalances sumerror through
        // updatePIDIntermediateParameters.
        updatePIDIntermediateParameters(proportionalConstant, integralConstant, derivativeConstant, samplePeriod);
    }

    /**
     * Proportional Constant Gain
     * 
     * @return double
     */
    public double getProportionalConstant()
    {
        return proportionalConstant;
    }

    public void setProportionalConstant(double value)
    {
        proportionalConstant = value;
        updatePIDIntermediateParameters(proportionalConstant, integralConstant, derivativeConstant, samplePeriod);
    }

    /**
     * Integral Constant Gain
     * 
     * @return double
     */
    public double getIntegralConstant()
    {
        return integralConstant;
    }

    public void setIntegralConstant(double value)
    {
        integralConstant = value;
        updatePIDIntermediateParameters(proportionalConstant, integralConstant, derivativeConstant, samplePeriod);
    }

    /**
     * Derivative Constant Gain
     * 
     * @return double
     */
    public double getDerivativeConstant()
    {
        return derivativeConstant;
    }

    public void setDerivativeConstant(double value)
    {
        derivativeConstant = value;
        updatePIDIntermediateParameters(proportionalConstant, integralConstant, derivativeConstant, samplePeriod);
    }

    /**
     * Control Output Upper Limit
     * 
     * @return double
     */
    public double getHighClamp()
    {
        return highclamp;
    }

    public void setHighClamp(double value)
    {
        highclamp = value;
    }

    /**
     * Control Output Lower Limit
     * 
     * @return double
     */
    public double getLowClamp()
    {
        return lowclamp;
    }

    public void setLowClamp(double value)
    {
        lowclamp = value;
    }

    /**
     * Control Output Maximum Rate Limit
     * 
     * @return double
     */
    public double getRateClamp()
    {
        return rateclamp;
    }

    public void setRateClamp(double value)
    {
        rateclamp = value;
    }

    /**
     * Measured Value Input Filter Constant
     * 
     * @return double
     */
    public double getMvFilter()
    {
        return mvfilter;
    }

    public void setMvFilter(double value)
    {
        mvfilter = value;
    }

    /**
     * Last Filtered Measured Value
     * 
     * @return double
     */
    public double getLastMv()
    {
        return lastmv;
    }

    public void setLastMv(double value)
    {
        lastmv = value;
    }

    /**
     * Last Control Output
     * 
     * @return double
     */
    public double getLastPIDValue()
    {
        return lastpidvalue;
    }

    public void setLastPIDValue(double value)
    {
        lastpidvalue = value;
    }

    /**
     * Controller Type, 0 for positional, otherwise velocity
     * 
     * @return int
     */
    public int getPIDType()
    {
        return pidtype;
    }

    public void setPIDType(int pidtype)
    {
        // Gains are not recomputed here; they stay in the previous type's form until a gain setter
        // or updatePIDIntermediateParameters runs.
        this.pidtype = pidtype;
    }
}
