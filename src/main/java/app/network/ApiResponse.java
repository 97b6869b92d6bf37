/*
 * Carries one API result: its name, type, status code, typed payload, and headers with a single
 * string per name.
 */
package app.network;

import sdk.ApiType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ApiResponse<T> {
   public String apiName;
   public ApiType apiType;
   public T data;
   private Map<String, String> headers;
   public int statusCode;

   private Map<String, String> convertListStringToStringStringMap(Map<String, List<String>> listMap) {
      HashMap<String, String> converted = new HashMap();
      Iterator<String> keys = listMap.keySet().iterator();

      while(keys.hasNext()) {
         String key = keys.next();
         Iterator<String> values = listMap.get(key).iterator();

         // the values are joined without a separator
         String joined;
         // For a header with values x=1 and y=2 the stored text is x=1y=2. An empty value list
         // gives the empty string.
         for(joined = ""; values.hasNext(); joined = joined + values.next()) {
         }

         converted.put(key, joined);
      }

      return converted;
   }

   public String getApiName() {
      return this.apiName;
   }

   public ApiType getApiType() {
      return this.apiType;
   }

   public T getData() {
      return this.data;
   }

   public Map<String, String> getHeaders() {
      return this.headers;
   }

   public int getStatusCode() {
      return this.statusCode;
   }

   public void setApiName(String apiName) {
      this.apiName = apiName;
   }

   public void setApiType(ApiType apiType) {
      this.apiType = apiType;
   }

   public void setData(T data) {
      this.data = data;
   }

   public void setHeaders(Map<String, String> headers) {
      this.headers = headers;
   }

   /**
    * Replaces any earlier headers with a new HashMap built from listMap, so later changes to
    * listMap do not reach it.
    */
   public void setHeadersWithListMap(Map<String, List<String>> listMap) {
      this.headers = this.convertListStringToStringStringMap(listMap);
   }

   public void setStatusCode(int statusCode) {
      this.statusCode = statusCode;
   }
}
