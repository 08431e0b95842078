/*
 * Keeps the seed data read from seed.json together with in-memory users, verification codes,
 * orders, reviews, feedback and uploaded pictures, and answers each endpoint name from a
 * synchronized call that returns a map with status and msg. The endpoints handled in the first
 * switch answer whether or not a user is found; every other endpoint needs the user whose key
 * matches the key parameter, and without one it fails with status 3. An order starts as WAITING
 * and counts as TO_REVIEW once its booked time has passed. It can be cancelled only while WAITING,
 * and it can be reviewed only while TO_REVIEW, which sets it to REVIEWED. Each review feeds the
 * therapist's score averages. picture returns uploaded photos first, then classpath files under
 * stubs/pics.
 */
package dzzs.backend;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * The backend stand-in's data and rules: the seed (cities, shops, therapists, review tags, banners)
 * from stubs/data/seed.json, and in memory the users, codes, follows, chats, orders, reviews and
 * feedback. The user of a call is the one whose key the request carries.
 */
public class Store {

    public static final int WAITING = 20;
    public static final int TO_REVIEW = 22;
    public static final int REVIEWED = 23;
    public static final int CANCELLED = 26;
    private static final String[] WORK_TYPES = {null, "足疗", "按摩", "SPA"};

    // ---- seed ----
    public static class Seed {
        public List<Map<String, Object>> areas;
        public List<Map<String, Object>> banners;
        public List<Map<String, Object>> commentTags;
        public List<Shop> shops;
        public List<Massagist> massagists;
    }

    public static class Shop {
        public String id, name, description, workStartTime, workEndTime, phone, address;
        public int cityId;
        public List<String> marks, photos;
    }

    public static class Project {
        public String projectId, type, name, during, price;
    }

    public static class Massagist {
        public int id, sex, age, orders;
        public String shopId, userName, hxName, employeeNum, head, introduction;
        public double score, lat, lng;
        public List<String> tags, photos, specials;
        public List<Project> projects;
    }

    // ---- memory ----
    public static class User {
        public String phone, password, key, hxName, nickName, gender = "0", age = "", photo = "";
        public Integer provinceId, cityId;
        public final Set<Integer> follows = new LinkedHashSet<>();
        public final Set<Integer> chats = new LinkedHashSet<>();
    }

    public static class Order {
        public int id, massagistId, status = WAITING;
        public String projectId, clientName, clientPhone, message;
        public long time, addTime;
        public User user;
    }

    public static class Review {
        public int massagistId;
        public double score1, score2, score3;
        public String nickName, content, time, tags;
    }

    public final Seed seed;
    public final Map<String, User> usersByPhone = new HashMap<>();
    public final Map<String, String> codes = new HashMap<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Review> reviews = new ArrayList<>();
    public final List<Map<String, String>> feedback = new ArrayList<>();
    /** The endpoints called, in order. */
    public final List<String> calls = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();

    private Store(Seed seed) {
        this.seed = seed;
    }

    public static Store seeded() {
        return new Store(BackendServer.readSeed("seed.json", Seed.class));
    }

    // ---- dispatch ----
    synchronized Object call(String endpoint, Map<String, String> p) {
        calls.add(endpoint);
        User user = userByKey(p.get("key"));
        switch (endpoint) {
            case "sendcode": return sendCode(p.get("phone"));
            case "register": return register(p.get("userName"), p.get("passWord"), p.get("code"));
            case "login": return login(p.get("userName"), p.get("passWord"));
            case "forgetpassword": return forgetPassword(p.get("phone"), p.get("passWord"), p.get("code"));
            case "home": return ok("image", seed.banners);
            case "getarea": return ok("areaList", seed.areas);
            case "massagistlist": return massagistList(p);
            case "massagist": return massagist(user, p);
            case "company": return company(p.get("companyId"));
            case "massagistcomment": return comments(Integer.parseInt(p.get("massagistId")));
            case "addorderwithtalk": return summary(massagistById(Integer.parseInt(p.get("massagistId"))));
            case "massagisttime": return massagistTime(p);
            case "comment": return ok("commentTagList", seed.commentTags);
            case "notice":
            case "share": return ok();
            case "feedback":
                feedback.add(p);
                return ok();
            default:
                break;
        }
        if (user == null) {
            return fail(3, "请先登录");
        }
        switch (endpoint) {
            case "setpassword": return setPassword(user, p.get("oldPassword"), p.get("newPassword"));
            case "setarea":
                user.provinceId = Integer.valueOf(p.get("provinceId"));
                user.cityId = Integer.valueOf(p.get("cityId"));
                return ok();
            case "collection": return collection(user, Integer.parseInt(p.get("massagistId")), p.get("type"));
            case "mymassagistfocus": return follows(user);
            case "userandmassagistchat": return chat(user, p.get("massagistId"));
            case "message": return messages(user);
            case "ordersuccess": return addOrder(user, p);
            case "orderlist": return orderList(user);
            case "orderinfo": return orderInfo(user, p.get("orderId"));
            case "cancelorder": return cancelOrder(user, p.get("orderId"));
            case "addcomment": return addComment(user, p);
            case "usercenter": return ok("photo", user.photo, "UserName", user.phone, "nickName", user.nickName,
                    "orderCount", String.valueOf(ordersOf(user).size()));
            case "userinfo": return ok("photo", user.photo, "nickName", user.nickName, "gender", user.gender, "age", user.age);
            case "edituserinfo":
                user.nickName = p.get("nickName");
                user.gender = p.get("gender");
                user.age = p.get("age");
                return ok();
            case "uploadpic": return uploadPicture(user, p.get("photo"));
            default:
                return fail(404, "未知接口" + endpoint);
        }
    }

    // ---- accounts ----
    private Object sendCode(String phone) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(phone, code);
        System.out.println("[backend] 验证码 " + phone + ": " + code);
        return ok();
    }

    private Object register(String phone, String password, String code) {
        if (code == null || !code.equals(codes.get(phone))) {
            return fail(1, "验证码错误");
        }
        if (usersByPhone.containsKey(phone)) {
            return fail(2, "该手机号已注册");
        }
        User user = new User();
        user.phone = phone;
        user.password = password;
        user.key = UUID.randomUUID().toString();
        user.hxName = "u" + phone;
        user.nickName = phone;
        usersByPhone.put(phone, user);
        codes.remove(phone);
        return ok("key", user.key, "HXUserName", user.hxName);
    }

    private Object login(String phone, String password) {
        User user = usersByPhone.get(phone);
        if (user == null) {
            return fail(1, "用户不存在");
        }
        if (!user.password.equals(password)) {
            return fail(2, "密码错误");
        }
        return ok("key", user.key, "HXUserName", user.hxName);
    }

    private Object forgetPassword(String phone, String password, String code) {
        if (code == null || !code.equals(codes.get(phone))) {
            return fail(1, "验证码错误");
        }
        User user = usersByPhone.get(phone);
        if (user == null) {
            return fail(2, "用户不存在");
        }
        user.password = password;
        codes.remove(phone);
        return ok();
    }

    private Object setPassword(User user, String oldPassword, String newPassword) {
        if (!user.password.equals(oldPassword)) {
            return fail(1, "原密码错误");
        }
        user.password = newPassword;
        return ok();
    }

    private User userByKey(String key) {
        for (User user : usersByPhone.values()) {
            if (user.key.equals(key)) {
                return user;
            }
        }
        return null;
    }

    // ---- therapists and shops ----
    private Object massagistList(Map<String, String> p) {
        String type = WORK_TYPES[Integer.parseInt(p.get("workType"))];
        int cityId = Integer.parseInt(p.get("cityId"));
        final double lat = parse(p.get("lat"));
        final double lng = parse(p.get("lng"));
        List<Massagist> found = new ArrayList<>();
        for (Massagist m : seed.massagists) {
            if (shop(m).cityId == cityId && m.tags.contains(type)) {
                found.add(m);
            }
        }
        Comparator<Massagist> order;
        switch (p.get("searchType")) {
            case "distance":
                order = Comparator.comparingDouble(m -> distance(m, lat, lng));
                break;
            case "score":
                order = Comparator.comparingDouble((Massagist m) -> score(m)).reversed();
                break;
            default:
                order = Comparator.comparingInt((Massagist m) -> totalOrders(m)).reversed();
        }
        found.sort(order.thenComparingInt(m -> m.id));
        int pageSize = Integer.parseInt(p.get("pageSize"));
        int from = Math.min(found.size(), (Integer.parseInt(p.get("pageNo")) - 1) * pageSize);
        List<Object> page = new ArrayList<>();
        for (Massagist m : found.subList(from, Math.min(found.size(), from + pageSize))) {
            page.add(obj("massagistId", m.id, "userName", m.userName, "score", score(m), "photo", m.head,
                    "distance", String.format("%.1f", distance(m, lat, lng)), "ccompanyName", shop(m).name,
                    "age", m.age, "sex", m.sex, "tagList", contents(m.tags, "content")));
        }
        return ok("massagistList", page);
    }

    private Object massagist(User user, Map<String, String> p) {
        Massagist m = massagistById(Integer.parseInt(p.get("massagistId")));
        Shop shop = shop(m);
        return ok("massagistId", m.id, "userName", m.userName, "HXUserName", m.hxName, "head", m.head,
                "employeeNum", m.employeeNum, "totalOrder", totalOrders(m), "isFocus", user != null && user.follows.contains(m.id) ? 1 : 0,
                "age", m.age, "sex", m.sex, "score", format(score(m)), "introduction", m.introduction,
                "companyId", shop.id, "companyName", shop.name, "markList", contents(m.tags, "content"),
                "photoList", contents(m.photos, "image_path"), "spcialList", contents(m.specials, "content"),
                "projectList", projects(m, p.get("workType")));
    }

    private Object company(String companyId) {
        Shop shop = null;
        for (Shop s : seed.shops) {
            if (s.id.equals(companyId)) {
                shop = s;
            }
        }
        if (shop == null) {
            return fail(1, "店铺不存在");
        }
        List<Object> list = new ArrayList<>();
        double sum = 0;
        for (Massagist m : seed.massagists) {
            if (m.shopId.equals(shop.id)) {
                sum += score(m);
                list.add(obj("id", String.valueOf(m.id), "userName", m.userName, "photo", m.head, "score", format(score(m)),
                        "sex", m.sex, "age", m.age, "tagList", contents(m.tags, "content")));
            }
        }
        return ok("description", shop.description, "workStartTime", shop.workStartTime, "workEndTime", shop.workEndTime,
                "phone", shop.phone, "address", shop.address, "score", format(list.isEmpty() ? 0 : sum / list.size()),
                "companyPhoto", contents(shop.photos, "img_path"), "companyMarkList", contents(shop.marks, "name"),
                "massagistList", list);
    }

    private Object comments(int massagistId) {
        Massagist m = massagistById(massagistId);
        List<Object> list = new ArrayList<>();
        double[] sums = new double[3];
        for (int i = reviews.size() - 1; i >= 0; i--) {
            Review r = reviews.get(i);
            if (r.massagistId == massagistId) {
                sums[0] += r.score1;
                sums[1] += r.score2;
                sums[2] += r.score3;
                list.add(obj("nickName", r.nickName, "totalScore", format((r.score1 + r.score2 + r.score3) / 3),
                        "score1", format(r.score1), "score2", format(r.score2), "score3", format(r.score3),
                        "content", r.content, "time", r.time));
            }
        }
        int n = list.size();
        return ok("totalScore", format(score(m)), "score1", format(n == 0 ? m.score : sums[0] / n),
                "score2", format(n == 0 ? m.score : sums[1] / n), "score3", format(n == 0 ? m.score : sums[2] / n),
                "commentList", list);
    }

    private Map<String, Object> summary(Massagist m) {
        return ok("photo", m.head, "userName", m.userName, "sex", String.valueOf(m.sex), "age", String.valueOf(m.age),
                "tagList", contents(m.tags, "content"), "projectList", projects(m, null));
    }

    private Object massagistTime(Map<String, String> p) {
        Massagist m = massagistById(Integer.parseInt(p.get("massagistId")));
        Project project = project(m, p.get("projectId"));
        if (project == null) {
            return fail(1, "服务项目不存在");
        }
        return ok("workStartTime", shop(m).workStartTime, "workEndTime", shop(m).workEndTime,
                "timeNow", System.currentTimeMillis() / 1000, "price", project.price, "duringTime", project.during,
                "photo", m.head, "nickName", m.userName, "tagList", contents(m.tags, "content"), "age", m.age, "sex", m.sex);
    }

    private Object collection(User user, int massagistId, String type) {
        massagistById(massagistId);
        if ("add".equals(type)) {
            return user.follows.add(massagistId) ? ok() : fail(1, "已经关注过了");
        }
        return user.follows.remove(massagistId) ? ok() : fail(1, "尚未关注");
    }

    private Object follows(User user) {
        List<Object> list = new ArrayList<>();
        for (int id : user.follows) {
            Massagist m = massagistById(id);
            list.add(obj("massagistId", String.valueOf(m.id), "userName", m.userName, "compamyName", shop(m).name,
                    "sex", String.valueOf(m.sex), "age", String.valueOf(m.age), "score", format(score(m)), "photo", m.head,
                    "distance", "", "companyAuth", "1", "identityAuth", "1", "tagList", contents(m.tags, "content")));
        }
        return ok("massagistList", list);
    }

    // ---- chat ----
    private Object chat(User user, String massagistId) {
        Map<String, Object> answer = ok("userPhoto", user.photo, "userHxName", user.hxName);
        if (massagistId != null && !massagistId.isEmpty()) {
            Massagist m = massagistById(Integer.parseInt(massagistId));
            user.chats.add(m.id);
            answer.putAll(obj("massagistId", String.valueOf(m.id), "massagistPhoto", m.head, "massagistHxName", m.hxName,
                    "nickName", m.userName, "isCollection", user.follows.contains(m.id) ? 1 : 0));
        }
        return answer;
    }

    private Object messages(User user) {
        List<Object> list = new ArrayList<>();
        for (int id : user.chats) {
            Massagist m = massagistById(id);
            list.add(obj("massagistId", String.valueOf(m.id), "nickName", m.userName, "HXUserName", m.hxName, "photo", m.head,
                    "ccompanyName", shop(m).name, "sex", String.valueOf(m.sex), "age", String.valueOf(m.age),
                    "score", format(score(m)), "lat", String.valueOf(m.lat), "lng", String.valueOf(m.lng),
                    "tagList", contents(m.tags, "content")));
        }
        return ok("messageList", list);
    }

    // ---- orders ----
    private Object addOrder(User user, Map<String, String> p) {
        Massagist m = massagistById(Integer.parseInt(p.get("massagistId")));
        if (project(m, p.get("projectId")) == null) {
            return fail(1, "服务项目不存在");
        }
        long time = Long.parseLong(p.get("time"));
        Order order = new Order();
        order.id = orders.size() + 1;
        order.user = user;
        order.massagistId = m.id;
        order.projectId = p.get("projectId");
        order.time = time;
        order.addTime = System.currentTimeMillis() / 1000;
        order.clientName = p.get("clientName");
        order.clientPhone = p.get("clientPhone");
        order.message = p.get("message");
        orders.add(order);
        return ok("orderTime", time);
    }

    /**
     * A waiting order whose booked time is past waits for its review.
     */
    public int status(Order order) {
        return order.status == WAITING && order.time < System.currentTimeMillis() / 1000 ? TO_REVIEW : order.status;
    }

    private List<Order> ordersOf(User user) {
        List<Order> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).user == user) {
                list.add(orders.get(i));
            }
        }
        return list;
    }

    private Object orderList(User user) {
        List<Object> list = new ArrayList<>();
        for (Order o : ordersOf(user)) {
            Massagist m = massagistById(o.massagistId);
            list.add(obj("orderId", String.valueOf(o.id), "userName", m.userName, "photo", m.head, "orderTime", time(o.time),
                    "sex", m.sex, "age", m.age, "orderStatus", status(o), "tagList", contents(m.tags, "content")));
        }
        return ok("orderList", list);
    }

    private Order order(User user, String orderId) {
        for (Order o : orders) {
            if (String.valueOf(o.id).equals(orderId) && o.user == user) {
                return o;
            }
        }
        return null;
    }

    private Object orderInfo(User user, String orderId) {
        Order o = order(user, orderId);
        if (o == null) {
            return fail(1, "订单不存在");
        }
        Massagist m = massagistById(o.massagistId);
        Project project = project(m, o.projectId);
        int status = status(o);
        String statusName = status == WAITING ? "等待确认" : status == TO_REVIEW ? "等待评价"
                : status == REVIEWED ? "订单完成" : "订单取消";
        return ok("massagistId", m.id, "orderStatusName", statusName, "userName", m.userName, "photo", m.head,
                "sex", String.valueOf(m.sex), "orderStartTime", time(o.time), "orderAddTime", time(o.addTime),
                "projectName", project.name, "projectPrice", project.price, "companyName", shop(m).name,
                "companyAddress", shop(m).address, "companyPhone", shop(m).phone, "clientPhone", o.clientPhone,
                "tagList", contents(m.tags, "content"));
    }

    private Object cancelOrder(User user, String orderId) {
        Order o = order(user, orderId);
        if (o == null || status(o) != WAITING) {
            return fail(1, "订单无法取消");
        }
        o.status = CANCELLED;
        return ok();
    }

    private Object addComment(User user, Map<String, String> p) {
        Order o = order(user, p.get("orderId"));
        if (o == null || status(o) != TO_REVIEW) {
            return fail(1, "订单无法评价");
        }
        Review r = new Review();
        r.massagistId = o.massagistId;
        r.nickName = user.nickName;
        r.score1 = parse(p.get("score1"));
        r.score2 = parse(p.get("score2"));
        r.score3 = parse(p.get("score3"));
        r.content = p.get("content");
        r.tags = p.get("commentTagList");
        r.time = time(System.currentTimeMillis() / 1000);
        reviews.add(r);
        o.status = REVIEWED;
        return ok();
    }

    // ---- pictures ----
    private Object uploadPicture(User user, String base64) {
        byte[] picture;
        try {
            picture = Base64.getMimeDecoder().decode(base64 == null ? "" : base64);
        } catch (IllegalArgumentException e) {
            return fail(1, "图片格式错误");
        }
        if (picture.length == 0) {
            return fail(1, "图片为空");
        }
        String name = "u" + user.phone + "_" + (uploads.size() + 1) + ".jpg";
        uploads.put(name, picture);
        user.photo = BackendServer.PICS_URL + name;
        return ok("photo", user.photo);
    }

    byte[] picture(String name) throws IOException {
        if (uploads.containsKey(name)) {
            return uploads.get(name);
        }
        try (InputStream in = Store.class.getResourceAsStream("/stubs/pics/" + name)) {
            return in == null ? null : BackendServer.readAll(in);
        }
    }

    // ---- helpers ----
    public Massagist massagistById(int id) {
        for (Massagist m : seed.massagists) {
            if (m.id == id) {
                return m;
            }
        }
        throw new IllegalArgumentException("no massagist " + id);
    }

    private Shop shop(Massagist m) {
        for (Shop s : seed.shops) {
            if (s.id.equals(m.shopId)) {
                return s;
            }
        }
        throw new IllegalStateException("no shop " + m.shopId);
    }

    private Project project(Massagist m, String projectId) {
        for (Project project : m.projects) {
            if (project.projectId.equals(projectId)) {
                return project;
            }
        }
        return null;
    }

    /**
     * The therapist's services grouped by kind; the asked work type's group first.
     */
    private List<Object> projects(Massagist m, String workType) {
        List<String> kinds = new ArrayList<>();
        if (workType != null && !workType.isEmpty() && m.tags.contains(WORK_TYPES[Integer.parseInt(workType)])) {
            kinds.add(WORK_TYPES[Integer.parseInt(workType)]);
        }
        for (String tag : m.tags) {
            if (!kinds.contains(tag)) {
                kinds.add(tag);
            }
        }
        List<Object> groups = new ArrayList<>();
        for (String kind : kinds) {
            List<Object> list = new ArrayList<>();
            for (Project project : m.projects) {
                if (project.type.equals(kind)) {
                    list.add(obj("projectId", project.projectId, "name", project.name, "during", project.during, "price", project.price));
                }
            }
            groups.add(obj("name", kind, "list", list));
        }
        return groups;
    }

    private int totalOrders(Massagist m) {
        int count = m.orders;
        for (Order o : orders) {
            count += o.massagistId == m.id && o.status != CANCELLED ? 1 : 0;
        }
        return count;
    }

    /**
     * The seed score until the therapist has reviews, then the reviews' average.
     */
    private double score(Massagist m) {
        double sum = 0;
        int n = 0;
        for (Review r : reviews) {
            if (r.massagistId == m.id) {
                sum += (r.score1 + r.score2 + r.score3) / 3;
                n++;
            }
        }
        return n == 0 ? m.score : Math.round(sum / n * 10) / 10.0;
    }

    private static double distance(Massagist m, double lat, double lng) {
        double dLat = Math.toRadians(m.lat - lat);
        double dLng = Math.toRadians(m.lng - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(m.lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static List<Object> contents(List<String> values, String field) {
        List<Object> list = new ArrayList<>();
        for (String value : values) {
            list.add(obj(field, value));
        }
        return list;
    }

    private static double parse(String value) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String format(double value) {
        return String.format("%.1f", value);
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static Map<String, Object> ok(Object... keysAndValues) {
        Map<String, Object> map = obj("status", 0, "msg", "");
        map.putAll(obj(keysAndValues));
        return map;
    }

    static Map<String, Object> fail(int status, String msg) {
        return obj("status", status, "msg", msg);
    }
}
