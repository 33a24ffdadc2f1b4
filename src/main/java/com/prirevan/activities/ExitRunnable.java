/*
 * Ends the process with status 0 after a two-second pause on the thread that runs it; an
 * interrupted sleep still leads to the exit.
 */
package com.prirevan.activities;

class ExitRunnable implements Runnable
{
	final MainActivity activity;
	
	ExitRunnable(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		try
		{
			Thread.sleep(2000);
		}
		catch(Exception ex)
		{
		}
		
		System.exit(0);
	}
}
