/*
 * Stand-in for the web rate source that UnitConverterActivity.fetchRate reads, which cannot be
 * reached here. It answers the same request (/async/currency_v2_update?async=...,source_currency:
 * %2F<id>,target_currency:%2F<id>,...) with a page holding data-exchange-rate="<target units per
 * source unit>", computed from the rate table it holds; an id it does not hold gets 404. Point the
 * app at it with the system property "currencyRateSource" (e.g. http://127.0.0.1:<port>).
 * Run alone: java com.garbeza.calc.units.CurrencyRateSource [port]
 */
package com.garbeza.calc.units;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CurrencyRateSource {
    private static final Pattern CURRENCY = Pattern.compile("(source|target)_currency:([^,]*)");
    /** US dollars in one unit of each currency, by the ids the app sends (e.g. "/m/09nqf"). */
    private final Map<String, BigDecimal> dollarsPerUnit = new ConcurrentHashMap<>();
    private final HttpServer server;

    public CurrencyRateSource(int port) throws IOException {
        put("/m/09nqf", "1");          // USD
        put("/m/02l6h", "1.08");       // EUR
        put("/m/01nv4h", "1.27");      // GBP
        put("/m/088n7", "0.0067");     // JPY
        put("/m/01_h4b", "1.13");      // CHF
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/async/currency_v2_update", exchange -> {
            String source = null, target = null;
            Matcher m = CURRENCY.matcher(String.valueOf(exchange.getRequestURI().getRawQuery()));
            while (m.find()) {
                String id = URLDecoder.decode(m.group(2), StandardCharsets.UTF_8.name());
                if (m.group(1).equals("source")) source = id; else target = id;
            }
            BigDecimal from = source == null ? null : dollarsPerUnit.get(source),
                    to = target == null ? null : dollarsPerUnit.get(target);
            byte[] page = from == null || to == null ? new byte[0] : ("<div class=\"rate\" data-exchange-rate=\""
                    + from.divide(to, MathContext.DECIMAL64).toPlainString() + "\"></div>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(page.length == 0 ? 404 : 200, page.length == 0 ? -1 : page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
    }

    /** Sets the dollar value of one unit of the currency with this id. */
    public void put(String id, String dollars) {
        dollarsPerUnit.put(id, new BigDecimal(dollars));
    }

    /** The address to give the app, e.g. http://127.0.0.1:8080. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new CurrencyRateSource(args.length > 0 ? Integer.parseInt(args[0]) : 8080).address());
    }
}
