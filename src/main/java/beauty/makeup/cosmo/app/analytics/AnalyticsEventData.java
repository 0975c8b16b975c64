/*
 * One injected, component-wide instance that holds eight public, mutable event fields, all null
 * until they are set.
 */
package beauty.makeup.cosmo.app.analytics;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class AnalyticsEventData {
  public Integer count;
  public String campaign;
  public String id;
  public String source;
  public String screen;
  public String name;
  public String type;
  public String user;

  @Inject
  public AnalyticsEventData() {}
}
