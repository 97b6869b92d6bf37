package app.loyalty.config;

import app.request.RequestConfig;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.Map;

import org.jetbrains.anko.AnkoAsyncContext;

// Background task body: hands the map and the repository over to the request configuration.
final class MapSaveLambda extends Lambda implements kotlin.jvm.functions.Function1 {
   final ConfigRepository repository;
   final Map map;

   @Override
   public Object invoke(Object value) {
      this.saveMap((AnkoAsyncContext)value);
      return Unit.INSTANCE;
   }

   /**
    * The receiver context is not used beyond the Intrinsics.b call. The map and repository captured at
    * construction are passed on unchanged.
    */
   public final void saveMap(AnkoAsyncContext<ConfigRepository> context) {
      Intrinsics.checkParameterIsNotNull(context, "$receiver");
      RequestConfig.Companion.saveConfig(this.map, this.repository);
   }

   MapSaveLambda(ConfigRepository repository, Map map) {
      super(1);
      this.repository = repository;
      this.map = map;
   }
}
