/*
 * Mutable description of an outgoing API call: base URL, path, body, headers and query parameters.
 * Parameters live in two maps: requestParamsMap keeps one value per name, and requestParamsList
 * keeps every value per name. getRequestParams turns the single-value map into name-value pairs.
 */
package app.network;

import client.NameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ApiRequest {
   public Map<String, String> requestParamsMap = new HashMap();
   public Map<String, List<String>> requestParamsList = new HashMap();
   private List<NameValuePair> requestParams = new ArrayList();
   public Map<String, String> headerParams = new HashMap();

   public String path = null;
   public String baseUrl = null;
   public Object body = null;

   /**
    * Groups values by name in input order: pairs (a,1), (a,2), (b,3) give {a=[1, 2], b=[3]}. Lists
    * already present for a name are extended, not replaced.
    */
   public void addPairsToCollectionParamsList(List<NameValuePair> pairs) {
      Iterator<NameValuePair> iterator = pairs.iterator();

      while(iterator.hasNext()) {
         NameValuePair pair = iterator.next();
         if (this.requestParamsList.containsKey(pair.getName())) {
            this.requestParamsList.get(pair.getName()).add(pair.getValue());
         } else {
            List<String> values = new ArrayList();
            values.add(pair.getValue());
            this.requestParamsList.put(pair.getName(), values);
         }
      }

   }

   public String getBaseUrl() {
      return this.baseUrl;
   }

   public Object getBody() {
      return this.body;
   }

   public String getPath() {
      return this.path;
   }

   /**
    * Appends one pair per entry of requestParamsMap, in the HashMap's iteration order, to the
    * requestParams field and returns that same list object.
    */
   public List<NameValuePair> getRequestParams() {
      Iterator<Entry<String, String>> iterator = this.requestParamsMap.entrySet().iterator();
      Entry<String, String> entry;
      while(iterator.hasNext()) {
         entry = iterator.next();
         this.requestParams.add(new NameValuePair(entry.getKey(), entry.getValue()));
      }

      return this.requestParams;
   }

   public Map<String, List<String>> getRequestParamsList() {
      return this.requestParamsList;
   }

   public Map<String, String> getRequestParamsMap() {
      return this.requestParamsMap;
   }

   public void setBaseUrl(String baseUrl) {
      this.baseUrl = baseUrl;
   }

   public void setBody(Object body) {
      this.body = body;
   }

   public void setCollectionRequestParamsMap(Map<String, List<String>> requestParamsList) {
      this.requestParamsList = requestParamsList;
   }

   public void setPath(String path) {
      this.path = path;
   }

   /**
    * Later pairs overwrite earlier ones with the same name: (a,1) then (a,2) leave a=2. Names
    * absent from the input keep their values.
    */
   public void setRequestParamsFromPair(List<NameValuePair> pairs) {
      Iterator<NameValuePair> iterator = pairs.iterator();

      while(iterator.hasNext()) {
         NameValuePair pair = iterator.next();
         this.requestParamsMap.put(pair.getName(), pair.getValue());
      }

   }

   public void setRequestParamsMap(Map<String, String> requestParamsMap) {
      this.requestParamsMap = requestParamsMap;
   }
}
