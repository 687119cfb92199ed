// Stand-in for the shop's web panel (not the real server). The app's calls reach it unchanged through the hosts
// file (every panel host -> 127.0.0.1) and the self-signed certificate in standin.p12 (see gen-cert.sh).
// It answers each call from state held in memory, seeded from seed.json, so a change made by one call shows in the next.
package panel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class PanelServer {
  /** System property that reset() changes; the server reloads seed.json when it differs from what it loaded.
   *  A property rather than a field, so a reset() from another class loader reaches the running server. */
  private static final String GENERATION = "panel.generation";
  /** System property naming the call that failing() makes answer HTTP 500, for the app's error paths. */
  private static final String FAILING = "panel.failing";
  private static final Set<String> NEW = Set.of("New"), COMPLETED = Set.of("Delivered", "Cancel", "Rejected"),
      PENDING = Set.of("Processing", "Confirmed", "Out For Delivery");

  private static boolean running;
  private static JsonObject db;        // merchants, countries, categories, products, stock, orders, requests, pages
  private static String loadedGeneration;

  private PanelServer() {}

  /** Starts the server once per JVM on 127.0.0.1:443; a port already bound counts as already running. */
  public static synchronized void start() {
    if (running) return;
    try {
      HttpsServer server;
      try {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
      } catch (BindException e) {
        running = true;   // started before, e.g. from another class loader
        return;
      }
      String ks = System.getProperty("javax.net.ssl.trustStore");   // the same .p12 holds the key and the trusted cert
      char[] pw = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
      KeyStore k = KeyStore.getInstance("PKCS12");
      try (InputStream in = new FileInputStream(ks)) { k.load(in, pw); }
      KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      kmf.init(k, pw);
      // Made here, when a test calls start() from @Before: by then Robolectric has put Conscrypt first.
      SSLContext ssl = SSLContext.getInstance("TLS");
      ssl.init(kmf.getKeyManagers(), null, null);
      server.setHttpsConfigurator(new HttpsConfigurator(ssl));
      server.setExecutor(Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "panel-stand-in");
        t.setDaemon(true);
        return t;
      }));
      server.createContext("/", PanelServer::handle);
      server.start();
      running = true;
    } catch (Exception e) {
      throw new IllegalStateException("panel stand-in did not start", e);
    }
  }

  /** The next call is answered from a fresh copy of seed.json. */
  public static synchronized void reset() {
    System.setProperty(GENERATION, UUID.randomUUID().toString());
    System.clearProperty(FAILING);
  }

  /** Until the next reset(), the given call (the last part of its path) answers HTTP 500 with no body. */
  public static void failing(String call) {
    System.setProperty(FAILING, call);
  }

  public static void main(String[] args) throws InterruptedException {
    String dir = System.getProperty("panel.dir", "stubs/panel");
    if (System.getProperty("javax.net.ssl.trustStore") == null) System.setProperty("javax.net.ssl.trustStore", dir + "/standin.p12");
    if (System.getProperty("javax.net.ssl.trustStorePassword") == null) System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
    start();
    System.out.println("Panel stand-in listening on https://127.0.0.1:443 (data from " + dir + "/seed.json)");
    Thread.currentThread().join();
  }

  // ---------------------------------------------------------------- HTTP

  private static Path dir() { return Path.of(System.getProperty("panel.dir", "stubs/panel")); }

  private static void handle(HttpExchange ex) throws IOException {
    try {
      String path = ex.getRequestURI().getPath();
      byte[] body = ex.getRequestBody().readAllBytes();
      for (String folder : List.of("products", "profile_image")) {
        int i = path.indexOf("/uploads/" + folder + "/");
        if (i >= 0) { serveFile(ex, folder, path.substring(i + folder.length() + 10)); return; }
      }
      Map<String, String> p = form(ex.getRequestURI().getRawQuery());
      p.putAll(form(new String(body, StandardCharsets.UTF_8)));
      String call = path.substring(path.lastIndexOf('/') + 1);
      if (call.equals(System.getProperty(FAILING))) { send(ex, 500, "text/plain", "failing".getBytes(StandardCharsets.UTF_8)); return; }
      JsonObject out;
      synchronized (PanelServer.class) {
        String generation = System.getProperty(GENERATION, "");
        if (db == null || !generation.equals(loadedGeneration)) {
          db = JsonParser.parseString(Files.readString(dir().resolve("seed.json"))).getAsJsonObject();
          loadedGeneration = generation;
        }
        try {
          out = answer(call, p);
        } catch (RuntimeException e) {
          out = err("Bad request: " + e);
        }
      }
      if (out == null) send(ex, 404, "application/json; charset=utf-8", err("Unknown call: " + call).toString().getBytes(StandardCharsets.UTF_8));
      else send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    } finally {
      ex.close();
    }
  }

  private static void serveFile(HttpExchange ex, String folder, String name) throws IOException {
    Path f = dir().resolve("uploads").resolve(folder).resolve(name.isEmpty() ? "-" : name);
    if (name.contains("/") || name.contains("\\") || name.startsWith(".") || !Files.isRegularFile(f)) {
      send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    } else {
      send(ex, 200, "image/png", Files.readAllBytes(f));
    }
  }

  private static void send(HttpExchange ex, int code, String type, byte[] out) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(code, out.length);
    ex.getResponseBody().write(out);
  }

  private static Map<String, String> form(String s) {
    Map<String, String> m = new HashMap<>();
    if (s == null || s.isEmpty()) return m;
    for (String pair : s.split("&")) {
      int eq = pair.indexOf('=');
      String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
      m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
    }
    return m;
  }

  // ---------------------------------------------------------------- the calls

  /** The answer to one call, or null for a call the panel does not have. */
  private static JsonObject answer(String call, Map<String, String> p) {
    String mid = p.getOrDefault("Merchant_Id", "").trim();
    switch (call) {
      case "merchant_login": {
        JsonObject m = find("merchants", "Mobile_No", p.getOrDefault("Mobile_No", "").trim());
        if (m == null) return err("This mobile number is not registered");
        if (!s(m, "Password").equals(p.getOrDefault("Password", ""))) return err("Incorrect password");
        return ok("Message", "Login successful", "Merchant_Id", s(m, "Merchant_Id"), "Sub_Merchant_Id", s(m, "Sub_Merchant_Id"),
            "Merchant_Name", s(m, "Merchant_Name"), "Email_Id", s(m, "Email_Id"), "Type", s(m, "Type"));
      }
      case "forgot_password":
        return find("merchants", "Mobile_No", p.getOrDefault("Mobile_No", "").trim()) == null
            ? err("This mobile number is not registered")
            : ok("Message", "Your password has been sent to your registered mobile number");
      case "state_data":
        return ok("Data", db.get("countries").deepCopy());
      case "merchant_signup": {
        String mobile = p.getOrDefault("Mobile_No", "").trim();
        if (mobile.isEmpty() || p.getOrDefault("Password", "").isEmpty()) return err("Mobile number and password are required");
        if (find("merchants", "Mobile_No", mobile) != null) return err("This mobile number is already registered");
        JsonObject m = new JsonObject();
        p.forEach((k, v) -> { if (!k.equals("AccessKey")) m.addProperty(k, v); });
        m.addProperty("Mobile_No", mobile);
        m.addProperty("Merchant_Id", nextId("merchants", "Merchant_Id"));
        m.addProperty("Sub_Merchant_Id", "0");
        m.addProperty("Type", "Merchant");
        db.getAsJsonArray("merchants").add(m);
        return ok("Message", "Registration successful, please log in", "Merchant_Id", s(m, "Merchant_Id"));
      }
      case "merchant_profile": {
        JsonObject m = find("merchants", "Merchant_Id", mid);
        if (m == null) return err("Merchant not found");
        switch (p.getOrDefault("Status", "")) {
          case "1":
            return ok("Merchant", obj("Merchant_Id", s(m, "Merchant_Id"), "Merchant_Name", s(m, "Merchant_Name"),
                "Email_Id", s(m, "Email_Id"), "Mobile_No", s(m, "Mobile_No"), "Password", s(m, "Password"),
                "Store_Name", s(m, "Store_Name"), "Address", s(m, "Address"), "Latitude", s(m, "Latitude"), "Longitude", s(m, "Longitude")));
          case "3":
            if (p.getOrDefault("Password", "").isEmpty()) return err("Enter the new password");
            m.addProperty("Password", p.get("Password"));
            return ok("Message", "Password changed successfully");
          default:
            return err("Unknown profile request");
        }
      }
      case "products_list":
        return ok("Message", "Products", "Products", arr(all("categories").map(c -> obj(
            "Category_Id", s(c, "Category_Id"), "Category_Name", s(c, "Category_Name"),
            "Subcategory", arr(each(c.getAsJsonArray("Subcategory")).map(sc -> {
              JsonArray products = arr(all("products").filter(pr -> s(pr, "Sub_Category_Id").equals(s(sc, "Sub_Category_Id")))
                  .map(pr -> product(pr, mid)));
              return obj("Sub_Category_Id", s(sc, "Sub_Category_Id"), "Sub_Category_Name", s(sc, "Sub_Category_Name"),
                  "Product_Count", String.valueOf(products.size()), "Product", products);
            }))))));
      case "single_product": {
        String pid = p.getOrDefault("Product_Id", "");
        JsonObject pr = find("products", "Product_Id", pid);
        if (pr != null) return ok("Products", product(pr, mid));
        JsonObject request = find("requests", "Product_Id", pid);   // a requested product is not in the catalogue yet
        return request == null ? err("Product not found") : ok("Products", request.deepCopy());
      }
      case "search": {
        String kw = p.getOrDefault("Keyword", "").trim().toLowerCase();
        JsonArray found = arr(all("products").filter(pr -> !kw.isEmpty() && s(pr, "Product_Name").toLowerCase().contains(kw))
            .map(pr -> obj("Id", s(pr, "Product_Id"), "Name", s(pr, "Product_Name"), "Image", s(pr, "Product_Image"), "Type", "Product")));
        return ok("Message", found.size() == 0 ? "No products found" : "Products found", "Products", found);
      }
      case "update_productstock": {
        JsonObject st = find("stock", "Stock_Id", p.getOrDefault("Stock_Id", ""));
        if (st == null || !s(st, "Merchant_Id").equals(mid)) return err("Stock entry not found");
        savePrices(st, p);
        return ok("Stock_Id", s(st, "Stock_Id"), "Message", "Stock updated");
      }
      case "add_productstock": {
        String pid = p.getOrDefault("Product_Id", "");
        if (find("merchants", "Merchant_Id", mid) == null) return err("Merchant not found");
        if (find("products", "Product_Id", pid) == null) return err("Product not found");
        JsonObject st = stockOf(mid, pid);
        if (st == null) {
          st = obj("Stock_Id", nextId("stock", "Stock_Id"), "Merchant_Id", mid, "Product_Id", pid, "Price", new JsonArray());
          db.getAsJsonArray("stock").add(st);
        }
        savePrices(st, p);
        return ok("Stock_Id", s(st, "Stock_Id"), "Message", "Product added to your stock");
      }
      case "request_list": {
        JsonArray list = arr(all("requests").filter(r -> s(r, "Merchant_Id").equals(mid)).map(JsonObject::deepCopy));
        return list.size() == 0 ? err("No product requests") : ok("Message", "Product requests", "Products", list);
      }
      case "getpage": {
        String page = p.getOrDefault("Page", "");
        JsonElement content = db.getAsJsonObject("pages").get(page);
        return content == null ? err("Page not found") : ok("Pages", obj("Page", page, "Content", content.getAsString()));
      }
      case "my_orders": {
        Set<String> wanted = switch (p.getOrDefault("Status", "")) {
          case "1" -> NEW;
          case "2" -> COMPLETED;
          case "3" -> PENDING;
          default -> null;
        };
        if (wanted == null) return err("Unknown order list");
        JsonArray list = arr(all("orders").filter(o -> s(o, "Merchant_Id").equals(mid) && wanted.contains(s(o, "Order_Status")))
            .map(o -> obj("Master_Order_Id", s(o, "Master_Order_Id"), "Order_No", s(o, "Order_No"), "Order_Status", s(o, "Order_Status"),
                "Order_Date", s(o, "Order_Date"), "Delivery_Date", s(o, "Delivery_Date"), "Delivery_Time", s(o, "Delivery_Time"),
                "Total_Amount", String.valueOf(mainTotal(o)), "Address", s(o, "Address"), "Fisrt_Name", s(o, "Fisrt_Name"),
                "Last_Name", s(o, "Last_Name"), "Mobile_No", s(o, "Mobile_No"), "Merchant_Id", s(o, "Merchant_Id"),
                "Latitude", s(o, "Latitude"), "Longitude", s(o, "Longitude"))));
        return ok("Message", list.size() == 0 ? "No orders" : "Orders", "Orders", list);
      }
      case "get_order_details": {
        JsonObject o = order(p);
        if (o == null) return err("Order not found");
        JsonArray lines = arr(items(o).map(it -> orderLine(o, it)));
        return ok("Orders", obj("Master_Order_Id", s(o, "Master_Order_Id"), "Customer_Id", s(o, "Customer_Id"), "Name", customer(o),
            "Order_Number", s(o, "Order_No"), "Order_Date", s(o, "Order_Date"), "Order_Status", s(o, "Order_Status"),
            "Total_Item", String.valueOf(lines.size()), "Image", s(o, "Image"), "Total_Amount", mainTotal(o), "Orders", lines));
      }
      case "get_order_details1": {
        JsonObject o = order(p);
        return o == null ? err("Order not found") : summary(o);
      }
      case "get_merchant_updated_order": {
        JsonObject o = order(p);
        if (o == null) return err("Order not found");
        return answered(o) ? summary(o) : err("The order has not been answered yet");
      }
      case "update_orders":
        return updateOrder(p);
      case "change_order_status": {
        JsonObject o = order(p);
        if (o == null) return err("Order not found");
        String to = switch (p.getOrDefault("Status", "")) {
          case "3" -> "Cancel";
          case "4" -> "Out For Delivery";
          case "5" -> "Delivered";
          default -> null;
        };
        String now = s(o, "Order_Status");
        if (to == null) return err("Please select a status");
        if (NEW.contains(now)) return err("Accept the order first");
        if (COMPLETED.contains(now)) return err("This order is already " + now);
        o.addProperty("Order_Status", to);
        return ok("Message", "Order status changed to " + to);
      }
      default:
        return null;
    }
  }

  /** update_orders: "No" rejects the order; "Yes" applies New_Qty/New_Price of Order_Data and confirms it, or leaves it
   *  "Processing" (waiting for the customer) when a Non-Branded item was priced by the merchant. */
  private static JsonObject updateOrder(Map<String, String> p) {
    JsonObject o = order(p);
    if (o == null) return err("Order not found");
    if (answered(o)) return err("This order has already been answered");
    o.addProperty("Merchant_Message", p.getOrDefault("Merchant_Message", ""));
    if (!"Yes".equalsIgnoreCase(p.getOrDefault("Merchant_Acceptance", ""))) {
      items(o).forEach(it -> it.addProperty("Merchant_Acceptance", "No"));
      o.addProperty("Order_Status", "Rejected");
      return ok("Message", "Order rejected");
    }
    Map<String, JsonObject> data = new HashMap<>();
    String raw = p.getOrDefault("Order_Data", "");
    if (!raw.isBlank()) each(JsonParser.parseString(raw).getAsJsonArray()).forEach(d -> data.put(s(d, "Order_Id"), d));
    List<JsonObject> its = items(o).toList();
    int[][] decided = new int[its.size()][];   // per item: {quantity, price, accepted}
    for (int i = 0; i < its.size(); i++) {
      JsonObject it = its.get(i), d = data.getOrDefault(s(it, "Order_Id"), new JsonObject());
      int qty = whole(s(d, "New_Qty"), n(it, "Quantity")), price = whole(s(d, "New_Price"), merchantPrice(o, it));
      decided[i] = new int[] {qty, price, available(o, it) && qty > 0 ? 1 : 0};
    }
    if (Stream.of(decided).noneMatch(v -> v[2] == 1)) return err("None of the items can be supplied; reject the order instead");
    boolean customerMustConfirm = false;
    for (int i = 0; i < its.size(); i++) {
      JsonObject it = its.get(i);
      it.addProperty("Quantity", decided[i][0]);
      it.addProperty("Merchant_Price", decided[i][1]);
      it.addProperty("Merchant_Acceptance", decided[i][2] == 1 ? "Yes" : "No");
      customerMustConfirm |= decided[i][2] == 1 && s(productOf(it), "Product_Type").equals("Non-Branded");
    }
    o.addProperty("Order_Status", customerMustConfirm ? "Processing" : "Confirmed");
    return ok("Message", customerMustConfirm ? "Order accepted; waiting for the customer to confirm the prices" : "Order accepted");
  }

  /** update_productstock / add_productstock: Price_Data rows (from the price editor) update the row with the same
   *  M_Price_Id, else the row for the same catalogue Price_Id, else become a new row. */
  private static void savePrices(JsonObject st, Map<String, String> p) {
    if (!p.getOrDefault("Manufacture_Name", "").isBlank()) st.addProperty("Manufacture_Name", p.get("Manufacture_Name").trim());
    String raw = p.getOrDefault("Price_Data", "");
    if (raw.isBlank()) return;
    JsonArray rows = st.getAsJsonArray("Price");
    for (JsonObject in : each(JsonParser.parseString(raw).getAsJsonArray()).toList()) {
      JsonObject row = s(in, "M_Price_Id").isEmpty() ? null : first(each(rows), "M_Price_Id", s(in, "M_Price_Id"));
      if (row == null && !s(in, "Price_Id").isEmpty()) row = first(each(rows), "Price_Id", s(in, "Price_Id"));
      if (row == null) {
        int max = all("stock").flatMap(x -> each(x.getAsJsonArray("Price"))).mapToInt(r -> n(r, "M_Price_Id")).max().orElse(0);
        row = obj("M_Price_Id", String.valueOf(max + 1), "Price_Id", s(in, "Price_Id"), "Weight", "", "Unit", "", "MRP", "0",
            "Stock", "0", "Availability", "No");
        rows.add(row);
      }
      for (String k : List.of("Weight", "Unit", "MRP", "Stock", "Availability")) if (in.has(k)) row.addProperty(k, s(in, k).trim());
    }
  }

  // ---------------------------------------------------------------- products and stock

  /** A catalogue product as products_list and single_product show it to merchant mid. */
  private static JsonObject product(JsonObject pr, String mid) {
    JsonObject st = stockOf(mid, s(pr, "Product_Id"));
    String catId = "", cat = "", sub = "";
    for (JsonObject c : all("categories").toList()) {
      JsonObject sc = first(each(c.getAsJsonArray("Subcategory")), "Sub_Category_Id", s(pr, "Sub_Category_Id"));
      if (sc != null) { catId = s(c, "Category_Id"); cat = s(c, "Category_Name"); sub = s(sc, "Sub_Category_Name"); }
    }
    String maker = st != null && !s(st, "Manufacture_Name").isEmpty() ? s(st, "Manufacture_Name") : s(pr, "Manufacture_Name");
    return obj("Product_Id", s(pr, "Product_Id"), "Category_Id", catId, "Sub_Category_Id", s(pr, "Sub_Category_Id"),
        "Product_Name", s(pr, "Product_Name"), "Product_Image", s(pr, "Product_Image"), "Category", cat, "Sub_Category", sub,
        "About_Product", s(pr, "About_Product"), "Manufacture_Name", maker, "Product_Type", s(pr, "Product_Type"),
        "Stock_Id", st == null ? "" : s(st, "Stock_Id"), "Stock_Status", st == null ? "No" : "Yes", "Price", prices(pr, st));
  }

  /** One row per catalogue variant: the merchant's row where it has one, else the catalogue price, not in stock. */
  private static JsonArray prices(JsonObject pr, JsonObject st) {
    JsonArray out = new JsonArray();
    List<JsonObject> mine = st == null ? List.of() : each(st.getAsJsonArray("Price")).toList();
    for (JsonObject v : each(pr.getAsJsonArray("Price")).toList()) {
      JsonObject row = first(mine.stream(), "Price_Id", s(v, "Price_Id"));
      out.add(row != null ? row.deepCopy() : obj("Price_Id", s(v, "Price_Id"), "M_Price_Id", "", "Weight", s(v, "Weight"),
          "Unit", s(v, "Unit"), "MRP", s(v, "MRP"), "Stock", "0", "Availability", "No"));
    }
    mine.stream().filter(r -> first(each(pr.getAsJsonArray("Price")), "Price_Id", s(r, "Price_Id")) == null)
        .forEach(r -> out.add(r.deepCopy()));
    return out;
  }

  private static JsonObject stockOf(String mid, String pid) {
    return all("stock").filter(st -> s(st, "Merchant_Id").equals(mid) && s(st, "Product_Id").equals(pid)).findFirst().orElse(null);
  }

  // ---------------------------------------------------------------- orders

  private static JsonObject order(Map<String, String> p) {
    JsonObject o = find("orders", "Master_Order_Id", p.getOrDefault("Master_Order_Id", ""));
    String mid = p.get("Merchant_Id");
    return o == null || (mid != null && !mid.trim().equals(s(o, "Merchant_Id"))) ? null : o;
  }

  private static Stream<JsonObject> items(JsonObject o) { return each(o.getAsJsonArray("Items")); }

  private static JsonObject productOf(JsonObject item) { return find("products", "Product_Id", s(item, "Product_Id")); }

  private static String customer(JsonObject o) { return (s(o, "Fisrt_Name") + " " + s(o, "Last_Name")).trim(); }

  /** The merchant's stock row for the ordered variant, or null. */
  private static JsonObject stockRow(JsonObject o, JsonObject it) {
    JsonObject st = stockOf(s(o, "Merchant_Id"), s(it, "Product_Id"));
    return st == null ? null : first(each(st.getAsJsonArray("Price")), "Price_Id", s(it, "Price_Id"));
  }

  /** The merchant can supply an item it stocks: a Non-Branded product at all, a Branded variant when marked available. */
  private static boolean available(JsonObject o, JsonObject it) {
    if (stockOf(s(o, "Merchant_Id"), s(it, "Product_Id")) == null) return false;
    if (s(productOf(it), "Product_Type").equals("Non-Branded")) return true;
    JsonObject row = stockRow(o, it);
    return row != null && s(row, "Availability").equals("Yes");
  }

  /** The price the merchant set when answering, else its stock price, else the catalogue price of the variant. */
  private static int merchantPrice(JsonObject o, JsonObject it) {
    if (it.has("Merchant_Price")) return n(it, "Merchant_Price");
    JsonObject row = stockRow(o, it);
    if (row == null) row = first(each(productOf(it).getAsJsonArray("Price")), "Price_Id", s(it, "Price_Id"));
    return row != null ? whole(s(row, "MRP"), n(it, "Product_Price")) : n(it, "Product_Price");
  }

  private static boolean answered(JsonObject o) { return !s(o, "Order_Status").equals("New"); }

  private static int linePrice(JsonObject o, JsonObject it) { return answered(o) ? merchantPrice(o, it) : n(it, "Product_Price"); }

  private static int lineTotal(JsonObject o, JsonObject it) {
    boolean counted = !answered(o) || s(it, "Merchant_Acceptance").equals("Yes");
    return counted ? n(it, "Quantity") * linePrice(o, it) : 0;
  }

  private static int subTotal(JsonObject o) { return items(o).mapToInt(it -> lineTotal(o, it)).sum(); }

  private static int deliveryCharge(JsonObject o) { return subTotal(o) > 0 ? n(o, "Delivery_Charge") : 0; }

  private static int mainTotal(JsonObject o) { return subTotal(o) + deliveryCharge(o); }

  /** One item as get_order_details lists it (the keys DeliveryOrderActivity reads). */
  private static JsonObject orderLine(JsonObject o, JsonObject it) {
    JsonObject pr = productOf(it), st = stockOf(s(o, "Merchant_Id"), s(it, "Product_Id")), row = stockRow(o, it);
    JsonObject variant = first(each(pr.getAsJsonArray("Price")), "Price_Id", s(it, "Price_Id"));
    int qty = n(it, "Quantity"), price = n(it, "Product_Price"), mine = merchantPrice(o, it);
    return obj("Order_Id", s(it, "Order_Id"), "Product_Id", s(it, "Product_Id"), "Product_Name", s(pr, "Product_Name"),
        "Quantity", qty, "Product_Price", String.valueOf(price), "Product_Weight", variant == null ? "" : s(variant, "Weight"),
        "Product_Unit", variant == null ? "" : s(variant, "Unit"), "Product_Image", s(pr, "Product_Image"),
        "Product_Type", s(pr, "Product_Type"), "Total_Amount", String.valueOf(qty * price), "Order_Date", s(o, "Order_Date"),
        "Order_Time", s(o, "Order_Time"), "Merchant_Acceptance", s(it, "Merchant_Acceptance"),
        "M_Price_Id", row == null ? "" : s(row, "M_Price_Id"), "Order_Status", s(o, "Order_Status"),
        "Availability", available(o, it) ? "Yes" : "No", "Product_Stock", row == null ? "0" : s(row, "Stock"),
        "Stock_Status", st == null ? "No" : "Yes", "Merchant_Price", mine, "Discount_Percent", "0",
        "Discounted_Price", String.valueOf(price), "Merchant_Discounted_Price", String.valueOf(mine),
        "Stock_Id", st == null ? "" : s(st, "Stock_Id"));
  }

  /** get_order_details1 / get_merchant_updated_order. */
  private static JsonObject summary(JsonObject o) {
    JsonArray products = arr(items(o).map(it -> obj("Product_Name", s(productOf(it), "Product_Name"),
        "Quantity", String.valueOf(n(it, "Quantity")), "Price", String.valueOf(linePrice(o, it)),
        "Product_Type", s(productOf(it), "Product_Type"), "Total_Price", String.valueOf(lineTotal(o, it)),
        "Merchant_Acceptance", s(it, "Merchant_Acceptance"))));
    JsonArray total = arr(Stream.of(obj("Name", "Sub Total", "Price", String.valueOf(subTotal(o))),
        obj("Name", "Delivery Charge", "Price", String.valueOf(deliveryCharge(o))),
        obj("Name", "Total", "Price", String.valueOf(mainTotal(o)))));
    return ok("Master_Order_Id", s(o, "Master_Order_Id"), "Order_No", s(o, "Order_No"), "Order_Status", s(o, "Order_Status"),
        "Customer_Name", customer(o), "Email_Id", s(o, "Email_Id"), "Mobile_No", s(o, "Mobile_No"), "Address", s(o, "Address"),
        "Date", s(o, "Order_Date"), "Image", s(o, "Image"), "Main_Total", String.valueOf(mainTotal(o)),
        "Products", products, "Total", total);
  }

  // ---------------------------------------------------------------- JSON helpers

  private static String s(JsonObject o, String k) {
    JsonElement e = o == null ? null : o.get(k);
    return e == null || e.isJsonNull() ? "" : e.getAsString();
  }

  private static int n(JsonObject o, String k) { return whole(s(o, k), 0); }

  /** A whole number from text such as "45" or "45.5" (rounded); the fallback when it is empty or not a number. */
  private static int whole(String v, int fallback) {
    try {
      return Math.max(0, (int) Math.round(Double.parseDouble(v.trim())));
    } catch (NumberFormatException e) {
      return fallback;
    }
  }

  private static JsonObject obj(Object... kv) {
    JsonObject o = new JsonObject();
    for (int i = 0; i < kv.length; i += 2) {
      String k = (String) kv[i];
      if (kv[i + 1] instanceof JsonElement e) o.add(k, e);
      else if (kv[i + 1] instanceof Number x) o.addProperty(k, x);
      else o.addProperty(k, String.valueOf(kv[i + 1]));
    }
    return o;
  }

  private static JsonObject ok(Object... kv) {
    JsonObject o = obj("Status", "1");
    obj(kv).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
    return o;
  }

  private static JsonObject err(String message) { return obj("Status", "0", "Message", message); }

  private static Stream<JsonObject> each(JsonArray a) {
    return StreamSupport.stream(a.spliterator(), false).map(JsonElement::getAsJsonObject);
  }

  private static Stream<JsonObject> all(String list) { return each(db.getAsJsonArray(list)); }

  private static JsonArray arr(Stream<? extends JsonElement> s) {
    JsonArray a = new JsonArray();
    s.forEach(a::add);
    return a;
  }

  private static JsonObject first(Stream<JsonObject> s, String key, String value) {
    return s.filter(o -> s(o, key).equals(value)).findFirst().orElse(null);
  }

  private static JsonObject find(String list, String key, String value) { return first(all(list), key, value); }

  private static String nextId(String list, String key) {
    return String.valueOf(all(list).mapToInt(o -> n(o, key)).max().orElse(0) + 1);
  }
}
