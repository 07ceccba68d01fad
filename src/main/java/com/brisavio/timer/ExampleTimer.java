/*
 * Timer subclass whose tick and finish callbacks do nothing; both constructors only pass their
 * arguments on to Timer.
 */
package com.brisavio.timer;

public class ExampleTimer extends Timer{

    public ExampleTimer()
    {
        super();
    }

    public ExampleTimer (long interval, long duration)
    {
        super(interval,duration);
    }

    @Override
    protected void onTick() {

    }

    @Override
    protected void onFinish() {

    }
}
