package app.loyalty.config;

import app.request.RequestConfig;

import g.g.b.k_2;
import g.g.b.l_2;
import g.t;

import java.util.Map;

import org.jetbrains.anko.AnkoAsyncContext;

// Background task body: hands the map and the repository over to the request configuration.
final class MapSaveLambda extends l_2 implements g.g.a.l_2 {
   final ConfigRepository repository;
   final Map map;

   @Override
   public Object a(Object value) {
      this.saveMap((AnkoAsyncContext)value);
      return t.a;
   }

   /**
    * The receiver context is not used beyond the k_2.b call. The map and repository captured at
    * construction are passed on unchanged.
    */
   public final void saveMap(AnkoAsyncContext<ConfigRepository> context) {
      k_2.b(context, "$receiver");
      RequestConfig.Companion.saveConfig(this.map, this.repository);
   }

   MapSaveLambda(ConfigRepository repository, Map map) {
      super(1);
      this.repository = repository;
      this.map = map;
   }
}
