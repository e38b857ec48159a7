// Data and endpoint handlers of the stand-in for the app's REST back end (HTTP side: StubServer).
package com.pelvimex.xdk.stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelvimex.xdk.stubserver.StubServer.ApiError;
import com.pelvimex.xdk.stubserver.StubServer.Part;
import com.pelvimex.xdk.stubserver.StubServer.Req;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import static com.pelvimex.xdk.stubserver.StubServer.API;
import static com.pelvimex.xdk.stubserver.StubServer.ok;
import static com.pelvimex.xdk.stubserver.StubServer.page;

/**
 * The data (agents, customers, orders, schedules, files; catalogue, SMS templates and version from
 * stubserver/seed.json) and one handler per endpoint. Every agent-scoped call sees only its agent's data.
 * Calls run one at a time (StubServer locks this object).
 */
final class Backend {

    static final class Agent {
        String id, phone, name, picture = "", chatAccount, label = "置业顾问", deviceCode = "", deviceType = "";
    }

    static final class Customer {
        String id, agentId, name, phone, sex, age, wechatDefinition, familyStructure, yearIncome, carport;
        String flowRemark = "";
        int flowType;
        List<String> projectIds = new ArrayList<>();
        /** Follow-up notes, newest first: {content, createDate}. */
        List<String[]> logs = new ArrayList<>();
    }

    static final class Order {
        String id, agentId, customerId, userName, idCard, projectId, houseNo, year, month, orderDate, contractNo;
        String contractDate, recejptNo, buyType, bankName, bankNo, payNo;
        double price;
        int payType, schedule;
        List<String> pictures = new ArrayList<>();
    }

    static final class Task {
        String id, agentId, subject, content, address, planDate, createDate;
        int minute;
    }

    /** seed.json */
    static final class Seed {
        List<Project> projects;
        List<Template> smsTemplates;
        Version version;
    }

    static final class Project {
        String id, name, cover, images, shortDesc, area, areaName, address, label;
        int status;
        List<String> imagesArr;
        /** The rights (yyyyMM) of every house of this project that can be bought by share. */
        List<String> rights;
        List<House> houses;
    }

    static final class House {
        /** "building-unit-floor-house" */
        String no;
        /** "0" whole only, "1" share only, "2" both */
        String type;
    }

    static final class Template {
        String id, title, content;
    }

    static final class Version {
        int versionCode;
        String code, file;
    }

    private static final String PHONE = "1\\d{10}";
    private static final String[] LEVELS = {"A类客户", "B类客户", "C类客户"};

    private final StubServer server;
    private final Seed seed;
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, Agent> tokens = new HashMap<>();
    private final Map<String, Agent> agents = new LinkedHashMap<>();
    private final List<Customer> customers = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    final List<Map<String, String>> sentSms = new ArrayList<>();
    final List<Map<String, String>> feedback = new ArrayList<>();

    Backend(StubServer server) {
        this.server = server;
        try (Reader in = new InputStreamReader(Backend.class.getResourceAsStream("/stubserver/seed.json"), StandardCharsets.UTF_8)) {
            seed = StubServer.GSON.fromJson(in, Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
        // the seed names its files; their placeholder contents are made here
        for (Project p : seed.projects) {
            List<String> images = new ArrayList<>(p.imagesArr);
            Collections.addAll(images, p.cover, p.images);
            for (String path : images) {
                // Seed pictures are served as plain coloured placeholders, each made from its
                // path's hash, not as real photos.
                files.put(path, placeholder(path));
            }
        }
        files.put(seed.version.file, ("placeholder package, version " + seed.version.code).getBytes(StandardCharsets.UTF_8));
        routes();
    }

    private void routes() {
        // agents
        api("GET", "common/smscode", true, this::smscode);
        api("POST", "account/login", true, this::login);
        api("POST", "account/device", false, r -> {
            r.agent.deviceCode = r.param("deviceCode", "");
            r.agent.deviceType = r.param("deviceType", "");
            return ok(true);
        });
        api("POST", "account/loginOut", false, r -> {
            tokens.remove(r.token);
            return ok(true);
        });
        api("POST", "account/img", false, r -> {
            List<String> paths = store(r, "picture");
            r.agent.picture = paths.get(0);
            return ok(url(r, r.agent.picture));
        });
        api("GET", "common/qrcode", false, this::qrcode);
        api("POST", "common/feedback", false, this::feedback);
        api("GET", "common/version", true, this::version);
        api("POST", "common/sms", false, this::sendSms);
        api("GET", "sms", false, r -> page(r, seed.smsTemplates));
        // customers
        api("POST", "account/register", false, this::register);
        api("GET", "wechat/contacts", false, this::customerList);
        api("GET", "wechat/contacts/{id}", false, r -> ok(customerDetail(r, customer(r, r.arg(0)))));
        api("POST", "wechat/contacts/{id}", false, this::changeFlow);
        api("POST", "wechat/contacts/{id}/info", false, this::changeProfile);
        api("GET", "wechat/customer/{id}", false, r -> {
            Customer c = customer(r, r.arg(0));
            return ok(obj("accountWechat", customerView(c), "project", projectViews(r, c.projectIds)));
        });
        api("GET", "wechat/myContacts", false, r -> {
            List<Object> rows = new ArrayList<>();
            for (Customer c : customers(r, r.param("search", ""))) {
                rows.add(customerView(c));
            }
            return ok(rows);
        });
        api("GET", "accountHoust/{id}", false, r -> {
            Customer c = customer(r, r.arg(0));
            return page(r, orderRows(r, c.id, null));
        });
        // projects
        api("GET", "sysProject", false, r -> {
            List<Object> rows = new ArrayList<>();
            for (Project p : seed.projects) {
                rows.add(projectView(r, p));
            }
            return page(r, rows);
        });
        api("GET", "sysProject/{id}", false, this::projectDetail);
        api("GET", "sysProject/{id}/house", false, this::houseStatus);
        api("GET", "business/project/", false, r -> {
            List<Object> rows = new ArrayList<>();
            for (Project p : seed.projects) {
                rows.add(obj("id", p.id, "name", p.name));
            }
            return page(r, rows);
        });
        api("POST", "business/project/img", false, r -> ok(String.join(",", store(r, "pictures"))));
        api("GET", "business/project/{id}", false, this::buildings);
        api("GET", "business/project/{id}/part", false, this::rights);
        // orders
        api("POST", "contacts/{id}/order", false, r -> {
            Order o = new Order();
            o.agentId = r.agent.id;
            fillOrder(r, o, r.arg(0).isEmpty() ? r.param("contactsId", "") : r.arg(0));
            o.id = id();
            orders.add(0, o);
            server.log("Order " + o.id + " waits for review: POST " + r.root + "kjyj/admin/order/" + o.id + "/review?schedule=1|2");
            return ok(true);
        });
        api("POST", "contacts/order/{id}", false, r -> {
            Order o = order(r, r.arg(0));
            if (o.schedule == 1) {
                throw new ApiError("订单已审核通过，不能修改");
            }
            fillOrder(r, o, r.param("contactsId", o.customerId));
            o.schedule = 0;
            return ok(true);
        });
        api("GET", "order/", false, r -> page(r, orderRows(r, null, r.param("schedule"))));
        api("GET", "order/{id}", false, r -> {
            // with paging parameters the id is a customer's (all his orders, whatever the review state);
            // without, an order's
            if (r.param("curPage") != null) {
                return page(r, orderRows(r, customer(r, r.arg(0)).id, null));
            }
            return ok(orderDetail(order(r, r.arg(0))));
        });
        server.route("POST", "/kjyj/admin/order/{id}/review", true, r -> {
            review(r.arg(0), r.intParam("schedule", -1));
            return ok(true);
        });
        // schedule
        api("GET", "schedule", false, this::taskList);
        api("POST", "schedule", false, r -> {
            Task t = new Task();
            t.id = id();
            t.agentId = r.agent.id;
            t.createDate = now();
            fillTask(r, t);
            tasks.add(t);
            return ok(true);
        });
        api("POST", "schedule/{id}", false, r -> {
            Task t = null;
            for (Task each : tasks) {
                if (each.id.equals(r.arg(0)) && each.agentId.equals(r.agent.id)) {
                    t = each;
                }
            }
            if (t == null) {
                throw new ApiError("日程不存在");
            }
            fillTask(r, t);
            return ok(true);
        });
        api("DELETE", "schedule", false, r -> {
            List<String> ids = r.all("ids");
            if (ids.isEmpty()) {
                throw new ApiError("请选择需要删除的日程");
            }
            List<Task> gone = new ArrayList<>();
            for (Task t : tasks) {
                if (ids.contains(t.id) && t.agentId.equals(r.agent.id)) {
                    gone.add(t);
                }
            }
            tasks.removeAll(gone);
            return ok(true);
        });
    }

    private void api(String method, String path, boolean open, StubServer.Handler h) {
        server.route(method, API + path, open, h);
    }

    // ---- agents

    Agent agentFor(String token) {
        return token == null ? null : tokens.get(token);
    }

    String smsCode(String phone) {
        String[] c = smsCodes.get(phone);
        return c == null ? null : c[0];
    }

    private Map<String, Object> smscode(Req r) {
        String phone = r.param("phone", "");
        if (!phone.matches(PHONE)) {
            throw new ApiError("请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new String[]{code, "" + (System.currentTimeMillis() + 10 * 60 * 1000)});
        // In this stub the code only goes to the server's console; no text message reaches the
        // phone.
        System.out.println("[stub-server] SMS code for " + phone + ": " + code);
        return StubServer.envelope(200, "验证码已发送", null);
    }

    private Map<String, Object> login(Req r) {
        String phone = r.param("phone", "");
        String[] sent = smsCodes.get(phone);
        if (sent == null || !sent[0].equals(r.param("code"))) {
            throw new ApiError("验证码错误");
        }
        smsCodes.remove(phone);
        if (System.currentTimeMillis() > Long.parseLong(sent[1])) {
            throw new ApiError("验证码已过期，请重新获取");
        }
        Agent a = agents.get(phone);
        if (a == null) {
            a = new Agent();
            a.id = id();
            a.phone = phone;
            a.name = "顾问" + phone.substring(7);
            a.chatAccount = "hx" + phone;
            agents.put(phone, a);
        }
        a.deviceCode = r.param("deviceCode", "");
        a.deviceType = r.param("deviceType", "");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a);
        return ok(obj("token", token, "phone", a.phone, "name", a.name, "picture", url(r, a.picture),
                "chatAccount", a.chatAccount, "accountMarket", obj("label", a.label)));
    }

    private Map<String, Object> qrcode(Req r) throws WriterException, IOException {
        String path = "upload/qrcode-" + r.agent.id + ".png";
        if (!files.containsKey(path)) {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 2);
            BitMatrix m = new QRCodeWriter().encode("MECARD:N:" + r.agent.name + ";TEL:" + r.agent.phone + ";;",
                    BarcodeFormat.QR_CODE, 360, 360, hints);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            files.put(path, png(img));
        }
        return ok(url(r, path));
    }

    private Map<String, Object> feedback(Req r) {
        String content = r.param("content", "").trim();
        if (content.isEmpty()) {
            throw new ApiError("请填写内容");
        }
        Map<String, String> f = new LinkedHashMap<>();
        f.put("agentId", r.agent.id);
        f.put("content", content);
        for (String k : new String[]{"terminal", "terminalVersion", "system", "systemVersion", "phoneName"}) {
            f.put(k, r.param(k, ""));
        }
        f.put("time", now());
        feedback.add(f);
        return ok(true);
    }

    private Map<String, Object> version(Req r) {
        if (r.intParam("code", 0) >= seed.version.versionCode) {
            return StubServer.envelope(200, "已是最新版本", null);
        }
        return ok(obj("code", seed.version.code, "url", url(r, seed.version.file)));
    }

    private Map<String, Object> sendSms(Req r) {
        String phone = r.param("phone", "");
        String content = r.param("content", "");
        if (!phone.matches(PHONE)) {
            throw new ApiError("手机号码不正确");
        }
        if (content.trim().isEmpty()) {
            throw new ApiError("请填写短信内容");
        }
        Map<String, String> sms = new LinkedHashMap<>();
        sms.put("agentId", r.agent.id);
        sms.put("phone", phone);
        sms.put("content", content);
        sms.put("time", now());
        sentSms.add(sms);
        // No text message is sent here; the stub only records it in sentSms and prints it.
        System.out.println("[stub-server] SMS to " + phone + ": " + content);
        return ok(true);
    }

    /** Stores the uploaded parts named {@code field}; returns their relative paths. */
    private List<String> store(Req r, String field) {
        List<Part> parts = r.files.get(field);
        if (parts == null || parts.isEmpty()) {
            throw new ApiError("请选择图片");
        }
        List<String> paths = new ArrayList<>();
        for (Part part : parts) {
            String ext = part.filename.matches(".*\\.\\w+") ? part.filename.replaceAll(".*(\\.\\w+)", "$1") : ".jpg";
            String path = "upload/" + UUID.randomUUID().toString().substring(0, 13).replace("-", "") + ext.toLowerCase();
            files.put(path, part.data);
            paths.add(path);
        }
        return paths;
    }

    // ---- customers

    private Map<String, Object> register(Req r) {
        String name = r.param("name", "").trim();
        String phone = r.param("phone", "").trim();
        if (name.isEmpty()) {
            throw new ApiError("请输入姓名");
        }
        if (!phone.matches(PHONE)) {
            throw new ApiError("请输入正确的联系电话");
        }
        for (Customer c : customers) {
            if (c.agentId.equals(r.agent.id) && c.phone.equals(phone)) {
                throw new ApiError("该客户已存在");
            }
        }
        Customer c = new Customer();
        c.id = id();
        c.agentId = r.agent.id;
        c.name = name;
        c.phone = phone;
        c.age = r.param("age", "");
        c.sex = r.param("sex", "");
        c.wechatDefinition = r.param("wechatDefinition", "");
        c.familyStructure = r.param("familyStructure", "");
        c.yearIncome = r.param("yearIncome", "");
        c.carport = r.param("carport", "");
        c.projectIds = knownProjects(Arrays.asList(r.param("projectIds", "").split(",")));
        customers.add(0, c);
        return ok(true);
    }

    private Map<String, Object> customerList(Req r) {
        int type = r.intParam("type", 0);
        String age = r.param("ageType", "0");
        String project = r.param("projectId", "0");
        String sex = r.param("sex", "0");
        String level = r.param("wechatDefinition", "");
        List<Object> rows = new ArrayList<>();
        for (Customer c : customers(r, r.param("search", "").trim())) {
            if ((type == 0 || c.flowType == type) && ageMatches(c.age, age)
                    && ("0".equals(project) || c.projectIds.contains(project))
                    && ("0".equals(sex) || sex.equals(c.sex))
                    && (level.isEmpty() || level.equals(c.wechatDefinition))) {
                rows.add(customerView(c));
            }
        }
        return page(r, rows);
    }

    /** ageType "1" up to 30, "2" 31-40, "3" 41-50, "4" over 50; anything else is no filter. */
    private static boolean ageMatches(String age, String ageType) {
        int[][] ranges = {{0, 30}, {31, 40}, {41, 50}, {51, Integer.MAX_VALUE}};
        int t = ageType.matches("[1-4]") ? Integer.parseInt(ageType) : 0;
        if (t == 0) {
            return true;
        }
        try {
            int a = Integer.parseInt(age.trim());
            return a >= ranges[t - 1][0] && a <= ranges[t - 1][1];
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The agent's customers, newest first, whose name or phone contains {@code search}. */
    private List<Customer> customers(Req r, String search) {
        List<Customer> list = new ArrayList<>();
        for (Customer c : customers) {
            if (c.agentId.equals(r.agent.id) && (c.name.contains(search) || c.phone.contains(search))) {
                list.add(c);
            }
        }
        return list;
    }

    private Customer customer(Req r, String id) {
        for (Customer c : customers) {
            if (c.id.equals(id) && c.agentId.equals(r.agent.id)) {
                return c;
            }
        }
        throw new ApiError("客户不存在");
    }

    /** One object for CustomerListBean, CustomerInfoinnerBean and PhoneBookBean. */
    private static Map<String, Object> customerView(Customer c) {
        String label = c.wechatDefinition.matches("[0-2]") ? LEVELS[Integer.parseInt(c.wechatDefinition)] : "";
        return obj("id", c.id, "name", c.name, "phone", c.phone, "picture", "", "groupId", "group" + c.id,
                "sex", c.sex, "age", c.age, "label", label, "flowType", c.flowType, "flowRemark", c.flowRemark,
                "wechatDefinition", c.wechatDefinition, "familyStructure", c.familyStructure,
                "yearIncome", c.yearIncome, "carport", c.carport);
    }

    private Map<String, Object> customerDetail(Req r, Customer c) {
        List<Object> logs = new ArrayList<>();
        for (String[] log : c.logs) {
            logs.add(obj("content", log[0], "createDate", log[1]));
        }
        return obj("userInfo", customerView(c), "project", projectViews(r, c.projectIds), "userLog", logs);
    }

    private Map<String, Object> changeFlow(Req r) {
        Customer c = customer(r, r.arg(0));
        int flow = r.intParam("flowType", c.flowType);
        if (flow < 0 || flow > 4) {
            throw new ApiError("跟进阶段不正确");
        }
        c.flowType = flow;
        if (r.param("flowRemark") != null) {
            c.flowRemark = r.param("flowRemark");
        }
        c.projectIds = knownProjects(r.all("projectIds"));
        String content = r.param("content", "").trim();
        if (!content.isEmpty()) {
            c.logs.add(0, new String[]{content, now()});
        }
        return ok(true);
    }

    private Map<String, Object> changeProfile(Req r) {
        Customer c = customer(r, r.arg(0));
        c.age = r.param("age", c.age);
        c.sex = r.param("sex", c.sex);
        c.carport = r.param("carport", c.carport);
        c.familyStructure = r.param("familyStructure", c.familyStructure);
        c.wechatDefinition = r.param("wechatDefinition", c.wechatDefinition);
        c.yearIncome = r.param("yearIncome", c.yearIncome);
        return ok(true);
    }

    // ---- projects

    private List<String> knownProjects(List<String> ids) {
        Set<String> known = new LinkedHashSet<>();
        for (String id : ids) {
            for (Project p : seed.projects) {
                if (p.id.equals(id.trim())) {
                    known.add(p.id);
                }
            }
        }
        return new ArrayList<>(known);
    }

    private Project project(String id) {
        for (Project p : seed.projects) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        throw new ApiError("项目不存在");
    }

    private static House house(Project p, String no) {
        for (House h : p.houses) {
            if (h.no.equals(no)) {
                return h;
            }
        }
        throw new ApiError("房号不存在");
    }

    /** ProjectListBean fields (plus address and label for ProjectDetailInfoBean). */
    private Map<String, Object> projectView(Req r, Project p) {
        return obj("id", p.id, "name", p.name, "cover", url(r, p.cover), "images", url(r, p.images),
                "shortDesc", p.shortDesc, "area", p.area, "areaName", p.areaName, "address", p.address,
                "label", p.label, "status", p.status);
    }

    private List<Object> projectViews(Req r, List<String> ids) {
        List<Object> list = new ArrayList<>();
        for (String id : ids) {
            list.add(projectView(r, project(id)));
        }
        return list;
    }

    private Map<String, Object> projectDetail(Req r) {
        Project p = project(r.arg(0));
        Map<String, Object> info = projectView(r, p);
        List<String> images = new ArrayList<>();
        for (String image : p.imagesArr) {
            images.add(url(r, image));
        }
        info.put("imagesArr", images);
        Map<String, List<String>> units = new LinkedHashMap<>();
        for (House h : p.houses) {
            String[] no = h.no.split("-");
            if (!units.containsKey(no[0])) {
                units.put(no[0], new ArrayList<String>());
            }
            if (!units.get(no[0]).contains(no[1])) {
                units.get(no[0]).add(no[1]);
            }
        }
        List<Object> choose = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : units.entrySet()) {
            choose.add(obj("houseRidgepole", e.getKey(), "houseUnit", e.getValue()));
        }
        return ok(obj("systemProject", info, "houseChoose", choose));
    }

    /** Each house of a building's unit, taken (true) when an order holds it. */
    private Map<String, Object> houseStatus(Req r) {
        Project p = project(r.arg(0));
        String prefix = r.param("houseRidgepole", "") + "-" + r.param("houseUnit", "") + "-";
        List<Object> rows = new ArrayList<>();
        for (House h : p.houses) {
            if (h.no.startsWith(prefix)) {
                String[] no = h.no.split("-");
                rows.add(obj("houseNo", no[3], "status", !holders(p.id, h.no, null).isEmpty()));
            }
        }
        return ok(rows);
    }

    /** The next level of the building / unit / floor / house cascade, and the buy type of a house. */
    private Map<String, Object> buildings(Req r) {
        Project p = project(r.arg(0));
        String[] chosen = {r.param("houseRidgepole", ""), r.param("houseUnit", ""), r.param("houseFloor", ""), r.param("house_no", "")};
        List<List<String>> levels = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            levels.add(new ArrayList<String>());
        }
        String type = null;
        for (House h : p.houses) {
            String[] no = h.no.split("-");
            for (int level = 0; level < 4; level++) {
                if (!levels.get(level).contains(no[level])) {
                    levels.get(level).add(no[level]);
                }
                if (!no[level].equals(chosen[level])) {
                    break;
                }
                if (level == 3) {
                    type = h.type;
                }
            }
        }
        return ok(obj("houseRidgepole", levels.get(0), "houseUnit", levels.get(1), "houseFloor", levels.get(2),
                "house_no", levels.get(3), "type", type));
    }

    /** The rights of a house that no order holds yet: key "yyyy年MM月", value "yyyyMM". */
    private Map<String, Object> rights(Req r) {
        Project p = project(r.arg(0));
        House h = house(p, r.param("houseNo", ""));
        Set<String> taken = takenRights(p.id, h.no, null);
        List<Object> rows = new ArrayList<>();
        if (!"0".equals(h.type)) {
            for (String value : p.rights) {
                String key = rightKey(value);
                if (!taken.contains(key)) {
                    rows.add(obj("key", key, "value", value));
                }
            }
        }
        return ok(rows);
    }

    private static String rightKey(String yyyyMM) {
        return yyyyMM.substring(0, 4) + "年" + yyyyMM.substring(4) + "月";
    }

    // ---- orders

    /** The orders that hold a house: all but the rejected ones (and {@code except}). */
    private List<Order> holders(String projectId, String houseNo, Order except) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) {
            if (o != except && o.schedule != 2 && o.projectId.equals(projectId) && o.houseNo.equals(houseNo)) {
                list.add(o);
            }
        }
        return list;
    }

    private Set<String> takenRights(String projectId, String houseNo, Order except) {
        Set<String> taken = new LinkedHashSet<>();
        for (Order o : holders(projectId, houseNo, except)) {
            if (o.payType != 0 && o.month != null) {
                Collections.addAll(taken, o.month.split(","));
            }
        }
        return taken;
    }

    /** Checks and copies the create / edit query into the order (the customer from contactsId). */
    private void fillOrder(Req r, Order o, String customerId) {
        Customer c = customer(r, customerId);
        Project p = project(r.param("projectId", ""));
        House h = house(p, r.param("houseNo", ""));
        int payType = r.intParam("payType", 0);
        if (payType != 0 && payType != 1 || !"2".equals(h.type) && !h.type.equals("" + payType)) {
            throw new ApiError("该房屋不支持此购买方式");
        }
        List<Order> holders = holders(p.id, h.no, o);
        String month = r.param("month", "");
        if (payType == 0 && !holders.isEmpty()) {
            throw new ApiError("该房屋已售出");
        }
        if (payType == 1) {
            for (Order other : holders) {
                if (other.payType == 0) {
                    throw new ApiError("该房屋已整套售出");
                }
            }
            if (month.isEmpty()) {
                throw new ApiError("请选择购买权益");
            }
            Set<String> taken = takenRights(p.id, h.no, o);
            for (String key : month.split(",")) {
                boolean known = false;
                for (String value : p.rights) {
                    known |= rightKey(value).equals(key);
                }
                if (!known || taken.contains(key)) {
                    throw new ApiError("权益" + key + "不可购买");
                }
            }
        }
        try {
            o.price = Double.parseDouble(r.param("price", "").replace("元", ""));
        } catch (NumberFormatException e) {
            throw new ApiError("请输入合法金额");
        }
        o.customerId = c.id;
        o.projectId = p.id;
        o.houseNo = h.no;
        o.payType = payType;
        o.month = payType == 0 ? "" : month;
        o.userName = r.param("userName", c.name);
        o.idCard = r.param("idCard", "");
        o.year = r.param("year", "");
        o.orderDate = day(r.param("orderDate", ""));
        o.contractNo = r.param("contractNo", "");
        o.contractDate = day(r.param("contractDate", ""));
        o.recejptNo = r.param("recejptNo", "");
        o.buyType = r.intParam("buyType", 0) == 1 ? "1" : "0";
        o.bankName = r.param("bankName", "");
        o.bankNo = r.param("bankNo", "");
        o.payNo = r.param("payNo", "");
        o.pictures = new ArrayList<>();
        for (String pic : r.param("picture", "").split(",")) {
            if (!pic.trim().isEmpty()) {
                o.pictures.add(pic.trim());
            }
        }
    }

    private Order order(Req r, String id) {
        for (Order o : orders) {
            if (o.id.equals(id) && o.agentId.equals(r.agent.id)) {
                return o;
            }
        }
        throw new ApiError("订单不存在");
    }

    void review(String orderId, int schedule) {
        if (schedule != 1 && schedule != 2) {
            throw new ApiError("审核结果只能是1（通过）或2（驳回）");
        }
        for (Order o : orders) {
            if (o.id.equals(orderId)) {
                if (o.schedule != 0) {
                    throw new ApiError("订单不在待审核状态");
                }
                o.schedule = schedule;
                return;
            }
        }
        throw new ApiError("订单不存在");
    }

    /** The agent's orders as HouseInfoBean / DealHistoryBean rows, newest first. */
    private List<Object> orderRows(Req r, String customerId, String schedule) {
        List<Object> rows = new ArrayList<>();
        for (Order o : orders) {
            if (o.agentId.equals(r.agent.id) && (customerId == null || customerId.equals(o.customerId))
                    && (schedule == null || schedule.equals("" + o.schedule))) {
                rows.add(obj("id", o.id, "name", project(o.projectId).name, "userName", o.userName,
                        "picture", o.pictures.isEmpty() ? "" : url(r, o.pictures.get(0)),
                        "contractDate", o.contractDate, "house_no", o.houseNo, "type", o.payType,
                        "mouth", o.month.isEmpty() ? "" : "" + o.month.split(",").length,
                        "schedule", o.schedule, "price", price(o.price)));
            }
        }
        return rows;
    }

    /** HouseOrder fields. */
    private Map<String, Object> orderDetail(Order o) {
        return obj("id", o.id, "accountId", o.customerId, "marketAccountId", o.agentId, "userName", o.userName,
                "idCard", o.idCard, "businessProjectId", o.projectId, "businessProjectName", project(o.projectId).name,
                "house_no", o.houseNo, "price", o.price, "payType", o.payType, "year", o.year, "month", o.month,
                "buyType", o.buyType, "orderDate", o.orderDate, "contractNo", o.contractNo,
                "contractDate", o.contractDate, "recejptNo", o.recejptNo, "bankName", o.bankName,
                "bankNo", o.bankNo, "payNo", o.payNo, "pictureList", o.pictures,
                "orderTime", new ArrayList<String>(), "schedule", o.schedule);
    }

    private static String price(double price) {
        return price == Math.rint(price) ? "" + (long) price : "" + price;
    }

    // ---- schedule

    private void fillTask(Req r, Task t) {
        String date = r.param("date", "");
        try {
            new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date);
        } catch (ParseException e) {
            throw new ApiError("请完善日程信息");
        }
        if (r.param("subject", "").trim().isEmpty()) {
            throw new ApiError("请完善日程信息");
        }
        t.subject = r.param("subject");
        t.content = r.param("content", "");
        t.address = r.param("address", "");
        t.planDate = date + ":00";
        t.minute = Math.max(0, r.intParam("remindTime", 0));
    }

    /** The agent's schedule, latest plan first; color: 1/2 past/upcoming with a reminder, 3/4 without. */
    private Map<String, Object> taskList(Req r) {
        List<Task> mine = new ArrayList<>();
        for (Task t : tasks) {
            if (t.agentId.equals(r.agent.id)) {
                mine.add(t);
            }
        }
        Collections.sort(mine, (a, b) -> b.planDate.compareTo(a.planDate));
        String now = now();
        List<Object> rows = new ArrayList<>();
        for (Task t : mine) {
            int color = (t.minute > 0 ? 1 : 3) + (t.planDate.compareTo(now) > 0 ? 1 : 0);
            rows.add(obj("id", t.id, "subject", t.subject, "content", t.content, "address", t.address,
                    "planDate", t.planDate, "createDate", t.createDate, "minute", t.minute, "color", color));
        }
        return page(r, rows);
    }

    // ---- helpers

    private String id() {
        return "" + nextId++;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** "yyyy-MM-dd" as the app sends it, stored as "yyyy-MM-dd 00:00:00". */
    private static String day(String date) {
        return date.length() == 10 ? date + " 00:00:00" : date;
    }

    /** A served file's absolute URL from the request's Host; "" stays "". */
    private static String url(Req r, String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : r.root + path;
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** A plain coloured picture standing in for a seed image. */
    private static byte[] placeholder(String path) {
        BufferedImage img = new BufferedImage(480, 320, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[480 * 320];
        Arrays.fill(pixels, Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.35f, 0.9f));
        img.setRGB(0, 0, 480, 320, pixels, 0, 480);
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
