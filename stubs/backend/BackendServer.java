/*
 * Stand-in for the app's backend, which can't be had here: a plain HTTP server on 127.0.0.1 that
 * answers every path the app calls, under "/public" as config.properties names it. Users,
 * addresses, orders, subscriptions, reviews, complaints and profile pictures are kept in memory;
 * the catalogue (areas, items, packages, promo codes, FAQs, price list) comes from data.json beside
 * this file. Run alone: mvn -q compile exec:java (see README).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class BackendServer {
    public static final int PORT = 8089;
    private static final String API = "/public/";
    private static final String UPLOADS = "/uploads/";

    private final HttpServer server;
    private final JsonObject catalogue;
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, List<JsonObject>> addresses = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, JsonObject> subscriptions = new HashMap<>();
    private final List<JsonObject> reviews = new ArrayList<>();
    private final List<JsonObject> complaints = new ArrayList<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final Map<String, String> pictureOfUser = new HashMap<>();
    private int nextId = 1;

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
            catalogue = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port + API);
    }

    /** Complaints stored so far, newest last. */
    public synchronized List<JsonObject> complaints() {
        return new ArrayList<>(complaints);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] reply;
        String type = "application/json; charset=UTF-8";
        int status = 200;
        try {
            byte[] body = readAll(exchange.getRequestBody());
            synchronized (this) {
                if (path.startsWith(UPLOADS) && pictures.containsKey(path.substring(UPLOADS.length()))) {
                    reply = pictures.get(path.substring(UPLOADS.length()));
                    type = "image/jpeg";
                } else if (path.startsWith(API)) {
                    JsonObject request = body.length == 0 ? new JsonObject()
                            : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                    JsonObject answer = answer(path.substring(API.length()), request);
                    if (answer == null) {
                        status = 404;
                        answer = result(0, "Unknown path " + path);
                    }
                    reply = answer.toString().getBytes(StandardCharsets.UTF_8);
                } else {
                    status = 404;
                    reply = result(0, "Unknown path " + path).toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            status = 400;
            reply = result(0, "Bad request: " + e.getMessage()).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private JsonObject answer(String path, JsonObject request) {
        switch (path) {
            case "checlServerAvailablity":
                return result(1, "Server is available");
            case "userAreas":
                return list(catalogue.getAsJsonArray("areas"));
            case "signup":
                return signup(request);
            case "auth":
                return auth(text(request, "phone"));
            case "getItems":
                return items(request.get("serviceTypeId").getAsInt());
            case "getPackages": {
                JsonObject reply = result(1, "Packages");
                reply.add("listdata", catalogue.getAsJsonArray("packages"));
                return reply;
            }
            case "findUserSubscribtion":
                return findSubscription(text(request, "userId"));
            case "subscribePackage":
                return subscribe(text(request, "userId"), text(request, "planId"));
            case "addresses":
                return list(toArray(addresses.get(text(request, "userId"))));
            case "addAddress":
                return addAddress(request);
            case "checkPromo":
                return checkPromo(text(request, "promoCode"), text(request, "price"));
            case "placeOrder":
                return placeOrder(request);
            case "userOrderPendingMobile":
                return orderList(text(request, "userId"), true);
            case "userOrderHistoryMobile":
                return orderList(text(request, "userId"), false);
            case "orderDetailsMobile":
                return orderDetails(text(request, "orderId"));
            case "orderStatusMobile":
                return orderStatus(text(request, "orderId"), text(request, "orderStatus"));
            case "getImage":
                return getImage(text(request, "userId"));
            case "updateImage":
                return updateImage(request);
            case "userPaymentHistoryMobile":
                return paymentHistory(text(request, "userId"));
            case "getReviews":
                return list(toArray(reviews));
            case "addReview":
                return addReview(request);
            case "addComplaint":
                return addComplaint(request);
            case "getFaqs":
                return list(catalogue.getAsJsonArray("faqs"));
            case "getPriceList":
                return list(catalogue.getAsJsonArray("priceList"));
            default:
                return null;
        }
    }

    private JsonObject signup(JsonObject request) {
        String phone = text(request, "phone");
        if (phone != null && findUserByPhone(phone) != null)
            return result(2, "This phone number is already registered");
        if (isBlank(text(request, "userName")) || isBlank(text(request, "email")))
            return result(0, "Name and email are required");
        JsonObject user = new JsonObject();
        String id = String.valueOf(nextId++);
        user.addProperty("userId", id);
        user.addProperty("userName", text(request, "userName"));
        user.addProperty("userEmail", text(request, "email"));
        user.addProperty("userPhone", phone == null ? "" : phone);
        user.addProperty("token", UUID.randomUUID().toString());
        user.addProperty("area", request.has("areaId") ? request.get("areaId").getAsString() : "null");
        users.put(id, user);
        JsonObject reply = result(1, "You have successfully signed up");
        reply.add("user", user);
        return reply;
    }

    private JsonObject auth(String phone) {
        if (phone == null || !phone.matches("\\+?\\d{7,15}"))
            return result(4, "Please enter a valid phone number");
        JsonObject user = findUserByPhone(phone);
        if (user == null)
            return result(3, "This phone number is not registered");
        JsonObject reply = result(1, "Welcome back");
        reply.add("user", user);
        return reply;
    }

    private JsonObject items(int serviceTypeId) {
        JsonArray items = new JsonArray();
        for (JsonElement element : catalogue.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("serviceTypeId").getAsInt() == serviceTypeId) {
                JsonObject copy = item.deepCopy();
                // No item pictures are served: the list shows its placeholder.
                copy.addProperty("imageUrl", "");
                items.add(copy);
            }
        }
        return list(items);
    }

    private JsonObject findSubscription(String userId) {
        JsonObject subscription = subscriptions.get(userId);
        if (subscription == null)
            return stringCode("0", "No subscription");
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "1");
        reply.add("listdata", subscription);
        return reply;
    }

    private JsonObject subscribe(String userId, String planId) {
        if (!users.containsKey(userId))
            return stringCode("0", "Please sign in first");
        if (subscriptions.containsKey(userId))
            return stringCode("2", "You already have subscribed a plan.");
        JsonObject plan = find(catalogue.getAsJsonArray("packages"), "id", planId);
        if (plan == null)
            return stringCode("0", "Unknown package");
        JsonObject subscription = new JsonObject();
        subscription.addProperty("id", String.valueOf(nextId++));
        subscription.addProperty("packageId", planId);
        subscription.addProperty("title", plan.get("title").getAsString());
        subscription.addProperty("pieces", plan.get("pieces").getAsString());
        subscription.addProperty("maxvisits", plan.get("maxvisits").getAsString());
        subscription.addProperty("montlycharges", plan.get("montlycharges").getAsString());
        subscription.addProperty("isExpired", "0");
        subscription.addProperty("AdvanceAmountRecieved", "0");
        subscription.addProperty("dateOfSubscription", now());
        subscription.addProperty("dateOfUnSubscription", "null");
        subscriptions.put(userId, subscription);
        JsonObject reply = stringCode("1", "Subscription successful");
        reply.addProperty("amount", plan.get("montlycharges").getAsString());
        return reply;
    }

    private JsonObject addAddress(JsonObject request) {
        String userId = text(request, "userId");
        if (!users.containsKey(userId))
            return result(0, "Please sign in first");
        if (isBlank(text(request, "address")))
            return result(0, "The address is empty");
        JsonObject address = new JsonObject();
        address.addProperty("id", nextId++);
        address.addProperty("address", text(request, "address"));
        address.addProperty("lat", request.has("lat") ? request.get("lat").getAsDouble() : 0.0);
        address.addProperty("lng", request.has("lng") ? request.get("lng").getAsDouble() : 0.0);
        addresses.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, address);
        return result(1, "Your address has been saved");
    }

    private JsonObject checkPromo(String code, String price) {
        JsonObject promo = code == null ? null : find(catalogue.getAsJsonArray("promos"), "code", code.toUpperCase(Locale.US));
        if (promo == null)
            return stringCode("0", "This promo code is not valid");
        int total = Integer.parseInt(price.trim());
        int discount = total * promo.get("discountPercent").getAsInt() / 100;
        JsonObject reply = stringCode("1", "Promo code applied");
        reply.addProperty("promoId", promo.get("id").getAsString());
        reply.addProperty("discount", discount);
        reply.addProperty("discountedPrice", total - discount);
        return reply;
    }

    private JsonObject placeOrder(JsonObject request) {
        String userId = text(request, "userId");
        if (!users.containsKey(userId))
            return result(0, "Please sign in first");
        JsonArray lines = request.has("totalOrder") ? request.getAsJsonArray("totalOrder") : new JsonArray();
        if (lines.size() == 0)
            return result(0, "The cart is empty");
        int id = nextId++;
        JsonObject order = request.deepCopy();
        order.addProperty("orderId", String.valueOf(id));
        order.addProperty("orderNumber", "LA" + (1000 + id));
        order.addProperty("statusOfOrder", "1");
        if (!order.has("dateOfOrder"))
            order.addProperty("dateOfOrder", now());
        orders.add(order);
        JsonObject subscription = subscriptions.get(userId);
        String subscribed = text(request, "subscribedPackageId");
        if (subscription != null && subscription.get("id").getAsString().equals(subscribed)) {
            int left = Integer.parseInt(subscription.get("pieces").getAsString()) - request.get("numberOfItems").getAsInt();
            subscription.addProperty("pieces", String.valueOf(Math.max(0, left)));
        }
        JsonObject reply = result(1, "Your order " + order.get("orderNumber").getAsString() + " has been placed");
        reply.addProperty("orderNumber", order.get("orderNumber").getAsString());
        return reply;
    }

    private JsonObject orderList(String userId, boolean pendingOnly) {
        JsonArray data = new JsonArray();
        for (JsonObject order : orders) {
            String status = order.get("statusOfOrder").getAsString();
            if (!order.get("userId").getAsString().equals(userId)
                    || (pendingOnly && (status.equals("5") || status.equals("9"))))
                continue;
            JsonObject row = new JsonObject();
            row.addProperty("orderId", order.get("orderId").getAsString());
            row.addProperty("orderNumber", order.get("orderNumber").getAsString());
            row.addProperty("dateOfOrder", order.get("dateOfOrder").getAsString());
            row.addProperty("numberOfItems", order.get("numberOfItems").getAsString());
            row.addProperty("actualPrice", order.get("priceOfOrder").getAsString());
            row.addProperty("statusOfOrder", status);
            data.add(row);
        }
        return list(data);
    }

    private JsonObject orderDetails(String orderId) {
        JsonObject order = findOrder(orderId);
        if (order == null)
            return result(0, "Unknown order");
        JsonObject first = new JsonObject();
        for (String key : new String[]{"orderId", "orderNumber", "numberOfItems", "dateOfOrder", "isUrgent",
                "urgentServiceChages", "priceOfOrder", "orderAddress", "statusOfOrder"})
            first.add(key, order.has(key) ? order.get(key) : JsonNull.INSTANCE);
        first.add("deliveryCharges", order.get("deliverycharges"));
        first.addProperty("methodName", text(order, "paymentMethod"));
        JsonArray details = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("totalOrder")) {
            JsonObject line = element.getAsJsonObject();
            JsonObject detail = new JsonObject();
            detail.add("price", line.get("priceOfItem"));
            detail.addProperty("service", text(line, "serviceTypeName"));
            detail.addProperty("itemName", text(line, "title"));
            detail.addProperty("categoryName", text(line, "categoryName"));
            details.add(detail);
        }
        JsonObject reply = result(1, "Order details");
        // Nobody has collected or delivered the order: no agent works here.
        first.add("deliverer", JsonNull.INSTANCE);
        reply.add("order", first);
        reply.add("orderReciever", JsonNull.INSTANCE);
        reply.add("orderDetails", details);
        return reply;
    }

    private JsonObject orderStatus(String orderId, String status) {
        JsonObject order = findOrder(orderId);
        if (order == null)
            return stringCode("0", "Unknown order");
        String current = order.get("statusOfOrder").getAsString();
        if ("9".equals(status) && !current.equals("1") && !current.equals("2"))
            return stringCode("0", "This order can no longer be cancelled");
        order.addProperty("statusOfOrder", status);
        return stringCode("1", "9".equals(status) ? "Your order has been cancelled" : "Order status updated");
    }

    private JsonObject getImage(String userId) {
        String name = pictureOfUser.get(userId);
        if (name == null)
            return result(0, "No picture");
        JsonObject reply = result(1, "Picture");
        reply.addProperty("image", UPLOADS.substring(1) + name);
        return reply;
    }

    private JsonObject updateImage(JsonObject request) {
        String userId = text(request, "userId");
        if (!users.containsKey(userId) || isBlank(text(request, "code")))
            return result(0, "Picture not saved");
        String name = userId + "-" + (nextId++) + ".jpg";
        pictures.put(name, Base64.getDecoder().decode(text(request, "code")));
        pictureOfUser.put(userId, name);
        return result(1, "Your picture has been updated");
    }

    private JsonObject paymentHistory(String userId) {
        JsonArray data = new JsonArray();
        double balance = 0;
        for (JsonObject order : orders) {
            if (!order.get("userId").getAsString().equals(userId) || order.get("statusOfOrder").getAsString().equals("9"))
                continue;
            // Nothing records payments here, so every order is still owed in full.
            balance -= order.get("priceOfOrder").getAsDouble();
            JsonObject row = new JsonObject();
            row.addProperty("id", order.get("orderId").getAsString());
            row.addProperty("invoiceno", order.get("orderNumber").getAsString());
            row.addProperty("totalNumberOfItems", order.get("numberOfItems").getAsString());
            row.addProperty("totalCostofOrder", order.get("priceOfOrder").getAsString());
            row.addProperty("dateOfOrderPickUp", order.get("dateOfOrder").getAsString());
            row.addProperty("paymentRecievedFromCustomer", "0");
            row.addProperty("subscribedPackageId", text(order, "subscribedPackageId") == null ? "0" : text(order, "subscribedPackageId"));
            data.add(row);
        }
        JsonObject reply = list(data);
        reply.addProperty("balance", balance);
        return reply;
    }

    private JsonObject addReview(JsonObject request) {
        if (isBlank(text(request, "description")))
            return result(0, "Please add review");
        JsonObject user = users.get(text(request, "userId"));
        JsonObject review = new JsonObject();
        review.addProperty("userName", user == null ? "Guest" : user.get("userName").getAsString());
        review.addProperty("description", text(request, "description"));
        review.addProperty("rating", text(request, "rating"));
        review.addProperty("date", text(request, "date"));
        reviews.add(0, review);
        return result(1, "Thank you for your review");
    }

    private JsonObject addComplaint(JsonObject request) {
        if (isBlank(text(request, "complaint")))
            return result(0, "The complaint is empty");
        JsonObject complaint = request.deepCopy();
        complaint.addProperty("date", now());
        complaints.add(complaint);
        return result(1, "Your complaint is registered");
    }

    private JsonObject findUserByPhone(String phone) {
        for (JsonObject user : users.values())
            if (user.get("userPhone").getAsString().equals(phone))
                return user;
        return null;
    }

    private JsonObject findOrder(String orderId) {
        for (JsonObject order : orders)
            if (order.get("orderId").getAsString().equals(orderId))
                return order;
        return null;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array)
            if (element.getAsJsonObject().get(key).getAsString().equals(value))
                return element.getAsJsonObject();
        return null;
    }

    private static JsonObject result(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static JsonObject stringCode(String code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static JsonObject list(JsonArray data) {
        JsonObject reply = result(1, "OK");
        reply.add("data", data);
        return reply;
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        if (rows != null)
            rows.forEach(array::add);
        return array;
    }

    private static String text(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
