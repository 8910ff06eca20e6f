package com.philips.lighting.hue.common.callbacks.empty;

import com.philips.lighting.sensor.SensorResource;
import com.philips.lighting.model.c_2;

import java.util.Hashtable;
import java.util.List;

public final class SdkManager implements c_2
{
  /**
   * One static instance shared by every SdkManager; whatever is stored into it is seen by all
   * callers of a().
   */
  private static final com.philips.lighting.hue.sdk.a.a.c cache = new com.philips.lighting.hue.sdk.a.a.c();

  /**
   * Each of the four setters gets its own empty Hashtable at class load, before any call to a()
   * can return the cache. Hashtable rejects null keys and values.
   */
  static
  {
    cache.b( new Hashtable() );
    cache.a( new Hashtable() );
    cache.d( new Hashtable() );
    cache.c( new Hashtable() );
  }

  @Override
  public com.philips.lighting.a.f a()
  {
    // Always the same static instance, never null.
    return cache;
  }

  /**
   * This and every request method below drop their arguments and never invoke the callback, so a
   * caller waiting on that callback is never notified.
   */
  @Override
  public void a( com.philips.lighting.hue.f.b callback )
  {

  }

  @Override
  public void a( com.philips.lighting.a.a.c key, com.philips.lighting.hue.f.e callback )
  {

  }

  @Override
  public void a( com.philips.lighting.a.u schedule, com.philips.lighting.hue.f.h callback )
  {

  }

  @Override
  public void a( String name, com.philips.lighting.hue.f.h callback )
  {

  }

  @Override
  public void a( com.philips.lighting.a.s schedule, com.philips.lighting.hue.f.g callback )
  {

  }

  @Override
  public void a( com.philips.lighting.a.b.a_2 predef, com.philips.lighting.hue.f.f callback )
  {

  }

  @Override
  public void a( com.philips.lighting.hue.f.i callback )
  {

  }

  @Override
  public void a( com.philips.lighting.hue.f.j callback )
  {

  }
  
  @Override
  public void a( com.philips.lighting.hue.f.d callback )
  {

  }

  @Override
  public void a( com.philips.lighting.a.p route, String key, String value, com.philips.lighting.hue.f.g callback )
  {

  }
  
  @Override
  public void a( String key, String value, com.philips.lighting.hue.f.g callback )
  {

  }

  @Override
  public void a( String value, com.philips.lighting.a.p resource, com.philips.lighting.hue.f.c callback )
  {

  }

  @Override
  public void a( String identifier, com.philips.lighting.a.p resource, com.philips.lighting.hue.f.d callback )
  {

  }

  @Override
  public void a( com.philips.lighting.a.g group, com.philips.lighting.hue.f.c callback )
  {

  }
  
  @Override
  public void a( com.philips.lighting.a.d device, com.philips.lighting.hue.f.b callback )
  {

  }

  @Override
  public void a( com.philips.lighting.a.j scene, com.philips.lighting.hue.f.d callback )
  {

  }
  
  @Override
  public void a( String identifier, com.philips.lighting.hue.f.i callback )
  {

  }
  
  @Override
  public void a( String item, com.philips.lighting.hue.f.d callback )
  {

  }

@Override
public void a(SensorResource sensor, com.philips.lighting.hue.f.i callback) {
	
}

@Override
public void a(String item, com.philips.lighting.hue.f.f callback) {
	
}

@Override
public void a(String item, com.philips.lighting.hue.f.c callback) {
	
}

@Override
public void a(List item, com.philips.lighting.hue.f.d callback) {
	
}
}
