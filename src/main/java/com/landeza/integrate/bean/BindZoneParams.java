package com.landeza.integrate.bean;

/**
 * Zone binding data handed to the simulated channel, which only shows it.
 */
public class BindZoneParams
{
}
