// Stand-in for the app's API server (MeltaNorApi / TxHistoryApi): in-memory state and transaction rules.
package standin.api;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.regex.Pattern;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import org.web3j.crypto.Hash;

/**
 * Stand-in for the app's API server: its state. Tokens, pairs (reserves and LP supply), prices and
 * layer-2 accounts (id, nonce, pubkey hash, balances) live in memory, seeded from
 * stubs/server/seed.json. POST tx lands in {@link #apply}: transfer, withdraw, swap, add and remove
 * liquidity and ChangePubKey change this state, and each applied transaction (and each credited
 * deposit) becomes a record for GET txs. Amounts inside are raw integers (token units times
 * 10^decimals), as the app's transactions carry them.
 */
final class Ledger {

    /** A request the state refuses; becomes {success: false, error: {code, message}}. */
    static final class Reject extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Reject(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final int BAD_REQUEST = 100;
    static final int UNKNOWN_TOKEN = 101;
    static final int BAD_NONCE = 102;
    static final int BAD_SIGNATURE = 103;
    static final int INSUFFICIENT_BALANCE = 104;
    static final int BAD_FEE_TOKEN = 105;
    static final int SLIPPAGE = 106;
    static final int BAD_ACCOUNT_ID = 107;

    static final class Token {
        long id;
        String address;
        int decimals;
        String symbol;
        String icon;
        boolean approved;
        boolean feeToken;
        BigDecimal seedPrice; // null: derived from a pool
    }

    static final class Pair {
        long id;
        String address;
        int decimals;
        String symbol;
        long idA;
        long idB;
        long anchored;
        BigInteger reserveA;
        BigInteger reserveB;
        BigInteger totalSupply;
        BigDecimal rate24h;
        BigDecimal volume24hUsd;
    }

    static final class Account {
        String address;
        int id;
        int nonce;
        String pubKeyHash = "";
        final Map<Long, BigInteger> balances = new TreeMap<>();

        BigInteger balance(long id) {
            return balances.getOrDefault(id, BigInteger.ZERO);
        }
    }

    static final class Record {
        long seq;
        String type;
        long createdAt;
        final Set<Long> tokenIds = new LinkedHashSet<>();
        final Set<String> addresses = new LinkedHashSet<>();
        long pairId = -1;
        BigDecimal valueUsd = BigDecimal.ZERO;
        ObjectNode json;
    }

    private static final Pattern ADDRESS = Pattern.compile("0x[0-9a-fA-F]{40}");
    private static final BigInteger TEN_THOUSAND = BigInteger.valueOf(10_000);
    private static final BigInteger LP_FEE_KEEP = BigInteger.valueOf(9_975); // 0.25% LP fee on the input

    final Map<Long, Token> tokens = new LinkedHashMap<>();
    final Map<Long, Pair> pairs = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final List<Record> records = new ArrayList<>();
    private final ObjectMapper json;
    private long seq;

    Ledger(JsonNode seed, ObjectMapper json) {
        this.json = json;
        for (JsonNode t : seed.path("tokens")) {
            Token token = new Token();
            token.id = t.path("id").asLong();
            token.address = t.path("address").asText();
            token.decimals = t.path("decimals").asInt();
            token.symbol = t.path("symbol").asText();
            token.icon = t.path("icon").asText("");
            token.approved = t.path("approved").asBoolean(true);
            token.feeToken = t.path("fee_token").asBoolean(false);
            token.seedPrice = t.hasNonNull("price") ? new BigDecimal(t.get("price").asText()) : null;
            tokens.put(token.id, token);
        }
        for (JsonNode p : seed.path("pairs")) {
            Pair pair = new Pair();
            pair.id = p.path("id").asLong();
            pair.address = p.path("address").asText();
            pair.decimals = p.path("decimals").asInt();
            pair.symbol = p.path("symbol").asText();
            pair.idA = p.path("id_a").asLong();
            pair.idB = p.path("id_b").asLong();
            pair.anchored = p.path("anchored").asLong();
            pair.reserveA = raw(p.path("reserve_a").asText("0"), token(pair.idA).decimals);
            pair.reserveB = raw(p.path("reserve_b").asText("0"), token(pair.idB).decimals);
            pair.totalSupply = raw(p.path("total_supply").asText("0"), pair.decimals);
            pair.rate24h = new BigDecimal(p.path("rate_24h").asText("0"));
            pair.volume24hUsd = new BigDecimal(p.path("volume_24h_usd").asText("0"));
            pairs.put(pair.id, pair);
        }
        Iterator<Map.Entry<String, JsonNode>> owners = seed.path("balances").fields();
        while (owners.hasNext()) {
            Map.Entry<String, JsonNode> owner = owners.next();
            Account account = account(owner.getKey());
            Iterator<Map.Entry<String, JsonNode>> amounts = owner.getValue().fields();
            while (amounts.hasNext()) {
                Map.Entry<String, JsonNode> amount = amounts.next();
                long id = Long.parseLong(amount.getKey());
                account.balances.put(id, raw(amount.getValue().asText(), decimalsOf(id)));
            }
        }
    }

    // ---- reads ---------------------------------------------------------------------------------

    Token token(long id) {
        Token token = tokens.get(id);
        if (token == null) {
            throw new Reject(UNKNOWN_TOKEN, "unknown token " + id);
        }
        return token;
    }

    Pair pair(long id) {
        Pair pair = pairs.get(id);
        if (pair == null) {
            throw new Reject(UNKNOWN_TOKEN, "unknown pair " + id);
        }
        return pair;
    }

    int decimalsOf(long id) {
        if (tokens.containsKey(id)) {
            return tokens.get(id).decimals;
        }
        return pair(id).decimals;
    }

    String symbolOf(long id) {
        if (tokens.containsKey(id)) {
            return tokens.get(id).symbol;
        }
        return pair(id).symbol;
    }

    /** The account of this address, made (with the next id) the first time it is asked for. */
    synchronized Account account(String address) {
        if (address == null || !ADDRESS.matcher(address).matches()) {
            throw new Reject(BAD_REQUEST, "bad address: " + address);
        }
        return accounts.computeIfAbsent(address.toLowerCase(), a -> {
            Account account = new Account();
            account.address = a;
            account.id = accounts.size() + 1;
            return account;
        });
    }

    /** The account if it exists, without making one. */
    synchronized Account existing(String address) {
        if (address == null || !ADDRESS.matcher(address).matches()) {
            throw new Reject(BAD_REQUEST, "bad address: " + address);
        }
        return accounts.get(address.toLowerCase());
    }

    /** USD price of a token: the seeded one, or else through a pool with a seeded token. */
    synchronized BigDecimal tokenPrice(long id) {
        Token token = token(id);
        if (token.seedPrice != null) {
            return token.seedPrice;
        }
        for (Pair pair : pairs.values()) {
            if (pair.reserveA.signum() == 0 || pair.reserveB.signum() == 0) {
                continue;
            }
            long other = pair.idA == id ? pair.idB : pair.idB == id ? pair.idA : -1;
            if (other < 0 || tokens.get(other).seedPrice == null) {
                continue;
            }
            BigDecimal own = dec(pair.idA == id ? pair.reserveA : pair.reserveB, token.decimals);
            BigDecimal theirs = dec(pair.idA == id ? pair.reserveB : pair.reserveA, tokens.get(other).decimals);
            return theirs.multiply(tokens.get(other).seedPrice).divide(own, MathContext.DECIMAL64);
        }
        return BigDecimal.ZERO;
    }

    /** USD price of one LP token: the pool's value over its supply. */
    synchronized BigDecimal pairPrice(Pair pair) {
        if (pair.totalSupply.signum() == 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal value = dec(pair.reserveA, token(pair.idA).decimals).multiply(tokenPrice(pair.idA))
                .add(dec(pair.reserveB, token(pair.idB).decimals).multiply(tokenPrice(pair.idB)));
        return value.divide(dec(pair.totalSupply, pair.decimals), MathContext.DECIMAL64);
    }

    /** USD value of a raw amount of a token or LP token. */
    synchronized BigDecimal valueOf(long id, BigInteger raw) {
        if (tokens.containsKey(id)) {
            return dec(raw, tokens.get(id).decimals).multiply(tokenPrice(id));
        }
        Pair pair = pair(id);
        return dec(raw, pair.decimals).multiply(pairPrice(pair));
    }

    /** Price of token B in token A. */
    synchronized BigDecimal rate(Pair pair) {
        if (pair.reserveB.signum() == 0) {
            return BigDecimal.ZERO;
        }
        return dec(pair.reserveA, token(pair.idA).decimals)
                .divide(dec(pair.reserveB, token(pair.idB).decimals), MathContext.DECIMAL64);
    }

    /** The seeded 24 h volume plus the swaps through the pair in the last 24 h, in USD. */
    synchronized BigDecimal volume24h(Pair pair) {
        long since = now() - 24 * 3600;
        BigDecimal sum = pair.volume24hUsd;
        for (Record record : records) {
            if (record.pairId == pair.id && "Swap".equals(record.type) && record.createdAt >= since) {
                sum = sum.add(record.valueUsd);
            }
        }
        return sum;
    }

    /** Records matching the filters (null: no filter), newest first. */
    synchronized List<ObjectNode> records(Long tokenId, Set<String> types, String address) {
        List<ObjectNode> out = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Record record = records.get(i);
            if (tokenId != null && !record.tokenIds.contains(tokenId)) {
                continue;
            }
            if (types != null && !types.contains(record.type)) {
                continue;
            }
            if (address != null && !record.addresses.contains(address.toLowerCase())) {
                continue;
            }
            out.add(record.json.deepCopy());
        }
        return out;
    }

    // ---- deposits -----------------------------------------------------------------------------

    /** Credits a raw amount to an address's layer-2 balance and records it as a Deposit. */
    synchronized String credit(String address, long tokenId, BigInteger rawAmount, String txHash) {
        if (rawAmount == null || rawAmount.signum() <= 0) {
            throw new Reject(BAD_REQUEST, "deposit amount must be positive");
        }
        Account account = account(address);
        decimalsOf(tokenId);
        account.balances.merge(tokenId, rawAmount, BigInteger::add);
        String hash = txHash != null ? txHash : newHash("Deposit:" + account.address + ":" + tokenId + ":" + rawAmount);
        Record record = newRecord("Deposit", hash, account.address);
        record.tokenIds.add(tokenId);
        record.json.set("token", tokenJson(tokenId));
        record.json.put("amount", decString(rawAmount, decimalsOf(tokenId)));
        record.valueUsd = valueOf(tokenId, rawAmount);
        return hash;
    }

    // ---- transactions -------------------------------------------------------------------------

    /** Applies one POST tx body and returns the transaction hash. */
    synchronized String apply(JsonNode body) {
        JsonNode tx = body.path("tx");
        if (!tx.isObject()) {
            throw new Reject(BAD_REQUEST, "body has no tx");
        }
        String type = tx.path("type").asText("");
        switch (type) {
            case "Transfer":
            case "Withdraw":
                return transferOrWithdraw(type, tx, ethSignature(body));
            case "Swap":
                return swap(tx, ethSignature(body));
            case "AddLiquidity":
                return addLiquidity(tx, ethSignature(body));
            case "RemoveLiquidity":
                return removeLiquidity(tx, ethSignature(body));
            case "ChangePubKey":
                return changePubKey(tx);
            default:
                throw new Reject(BAD_REQUEST, "unknown tx type: " + type);
        }
    }

    private String transferOrWithdraw(String type, JsonNode tx, String ethSignature) {
        Account from = sender(tx, "from");
        String to = text(tx, "to");
        if (!ADDRESS.matcher(to).matches()) {
            throw new Reject(BAD_REQUEST, "bad address: " + to);
        }
        Token token = token(integer(tx, "token"));
        BigInteger amount = amount(tx, "amount", true);
        Token feeToken = feeToken(tx);
        BigInteger fee = amount(tx, "fee", false);
        int chainId = integer(tx, "chainId");
        checkSignature(f -> type + " " + f.format(amount, token.decimals) + " " + token.symbol
                + "\nTo: " + to.toLowerCase()
                + "\nChain Id: " + chainId
                + "\nNonce: " + from.nonce
                + "\nFee: " + f.format(fee, feeToken.decimals) + " " + feeToken.symbol
                + "\nAccount Id: " + from.id, ethSignature, from);

        Map<Long, BigInteger> needs = new HashMap<>();
        needs.merge(token.id, amount, BigInteger::add);
        needs.merge(feeToken.id, fee, BigInteger::add);
        charge(from, needs);
        if ("Transfer".equals(type)) {
            account(to).balances.merge(token.id, amount, BigInteger::add);
        }
        from.nonce++;

        Record record = newRecord(type, newHash(type + tx), from.address);
        record.addresses.add(to.toLowerCase());
        record.tokenIds.add(token.id);
        record.json.put("to", to.toLowerCase());
        record.json.set("token", tokenJson(token.id));
        record.json.put("amount", decString(amount, token.decimals));
        record.valueUsd = valueOf(token.id, amount);
        feeFields(record, feeToken, fee);
        return record.json.get("tx_hash").asText();
    }

    private String swap(JsonNode tx, String ethSignature) {
        Account from = sender(tx, "from");
        String to = text(tx, "to");
        Token in = token(integer(tx, "tokenIn"));
        Token out = token(integer(tx, "tokenOut"));
        Pair pair = pairAt(to, in.id, out.id);
        BigInteger amountIn = amount(tx, "amountIn", true);
        BigInteger amountOutMin = amount(tx, "amountOutMin", false);
        Token feeToken = feeToken(tx);
        BigInteger fee = amount(tx, "fee", false);
        int chainId = integer(tx, "chainId");
        checkSignature(f -> "Swap " + f.format(amountIn, in.decimals) + " " + in.symbol
                + "\nMinimum: " + f.format(amountOutMin, out.decimals) + " " + out.symbol
                + "\nTo: " + to
                + "\nChain Id: " + chainId
                + "\nNonce: " + from.nonce
                + "\nFee: " + f.format(fee, feeToken.decimals) + " " + feeToken.symbol
                + "\nAccount Id: " + from.id, ethSignature, from);

        // As the app's swap maths: a fee in the input token comes out of the input before the
        // pool sees it; a fee in the output token comes out of what the pool pays; the pool keeps
        // its 0.25% LP fee of the input (amountOut = in * 0.9975 * rOut / (rIn + in * 0.9975)).
        boolean aIsIn = pair.idA == in.id;
        BigInteger reserveIn = aIsIn ? pair.reserveA : pair.reserveB;
        BigInteger reserveOut = aIsIn ? pair.reserveB : pair.reserveA;
        Map<Long, BigInteger> needs = new HashMap<>();
        needs.put(in.id, amountIn);
        BigInteger netIn = amountIn;
        if (feeToken.id == in.id) {
            netIn = amountIn.subtract(fee);
            if (netIn.signum() <= 0) {
                throw new Reject(BAD_REQUEST, "fee exceeds the amount in");
            }
        } else if (feeToken.id != out.id) {
            needs.merge(feeToken.id, fee, BigInteger::add);
        }
        BigInteger inAfterLpFee = netIn.multiply(LP_FEE_KEEP);
        BigInteger poolOut = inAfterLpFee.multiply(reserveOut)
                .divide(reserveIn.multiply(TEN_THOUSAND).add(inAfterLpFee));
        BigInteger received = feeToken.id == out.id ? poolOut.subtract(fee) : poolOut;
        if (poolOut.signum() <= 0 || received.signum() <= 0) {
            throw new Reject(INSUFFICIENT_BALANCE, "the pool cannot pay out this swap");
        }
        if (received.compareTo(amountOutMin) < 0) {
            throw new Reject(SLIPPAGE, "output " + decString(received, out.decimals) + " " + out.symbol
                    + " is below the minimum " + decString(amountOutMin, out.decimals));
        }
        charge(from, needs);
        from.balances.merge(out.id, received, BigInteger::add);
        if (aIsIn) {
            pair.reserveA = pair.reserveA.add(netIn);
            pair.reserveB = pair.reserveB.subtract(poolOut);
        } else {
            pair.reserveB = pair.reserveB.add(netIn);
            pair.reserveA = pair.reserveA.subtract(poolOut);
        }
        from.nonce++;

        Record record = newRecord("Swap", newHash("Swap" + tx), from.address);
        record.pairId = pair.id;
        record.tokenIds.add(in.id);
        record.tokenIds.add(out.id);
        record.tokenIds.add(pair.id);
        record.json.set("token", pairTokensJson(in.id, out.id));
        ObjectNode amounts = record.json.putObject("amount");
        amounts.put("amount_a", decString(amountIn, in.decimals));
        amounts.put("amount_b", decString(received, out.decimals));
        record.valueUsd = valueOf(in.id, amountIn);
        feeFields(record, feeToken, fee);
        return record.json.get("tx_hash").asText();
    }

    private String addLiquidity(JsonNode tx, String ethSignature) {
        Account from = sender(tx, "from");
        String to = text(tx, "to");
        Token tokenA = token(integer(tx, "tokenA"));
        Token tokenB = token(integer(tx, "tokenB"));
        Pair pair = pair(integer(tx, "tokenLiquidity"));
        checkPair(pair, to, tokenA.id, tokenB.id);
        BigInteger desiredA = amount(tx, "amountADesired", true);
        BigInteger desiredB = amount(tx, "amountBDesired", true);
        BigInteger minA = amount(tx, "amountAMin", false);
        BigInteger minB = amount(tx, "amountBMin", false);
        Token feeToken = feeToken(tx);
        BigInteger fee = amount(tx, "fee", false);
        int chainId = integer(tx, "chainId");
        checkSignature(f -> "AddLiquidity " + pair.symbol
                + "\nDesired: " + f.format(desiredA, tokenA.decimals) + " " + tokenA.symbol
                + " " + f.format(desiredB, tokenB.decimals) + " " + tokenB.symbol
                + "\nMinimum: " + f.format(minA, tokenA.decimals) + " " + tokenA.symbol
                + " " + f.format(minB, tokenB.decimals) + " " + tokenB.symbol
                + "\nTo: " + to.toLowerCase()
                + "\nChain Id: " + chainId
                + "\nNonce: " + from.nonce
                + "\nFee: " + f.format(fee, feeToken.decimals) + " " + feeToken.symbol
                + "\nAccount Id: " + from.id, ethSignature, from);

        // in the pair's own order from here on
        boolean same = pair.idA == tokenA.id;
        BigInteger wantA = same ? desiredA : desiredB;
        BigInteger wantB = same ? desiredB : desiredA;
        BigInteger leastA = same ? minA : minB;
        BigInteger leastB = same ? minB : minA;
        BigInteger a;
        BigInteger b;
        BigInteger minted;
        if (pair.totalSupply.signum() == 0 || pair.reserveA.signum() == 0 || pair.reserveB.signum() == 0) {
            // empty pool: the geometric mean of both amounts, in token units, as the app computes it
            a = wantA;
            b = wantB;
            BigDecimal mean = dec(a, token(pair.idA).decimals).multiply(dec(b, token(pair.idB).decimals))
                    .sqrt(MathContext.DECIMAL128);
            minted = mean.movePointRight(pair.decimals).setScale(0, RoundingMode.DOWN).toBigIntegerExact();
        } else {
            // the most of the desired amounts that keeps the pool's ratio
            BigInteger optimalB = wantA.multiply(pair.reserveB).divide(pair.reserveA);
            if (optimalB.compareTo(wantB) <= 0) {
                a = wantA;
                b = optimalB;
            } else {
                a = wantB.multiply(pair.reserveA).divide(pair.reserveB);
                b = wantB;
            }
            if (a.compareTo(leastA) < 0 || b.compareTo(leastB) < 0) {
                throw new Reject(SLIPPAGE, "the pool's ratio moved past the minimum amounts");
            }
            // total * a / reserveA, as the app's AddLiquidityConfirmData computes it
            minted = pair.totalSupply.multiply(a).divide(pair.reserveA);
        }
        if (minted.signum() <= 0) {
            throw new Reject(BAD_REQUEST, "amounts too small to mint liquidity");
        }
        Map<Long, BigInteger> needs = new HashMap<>();
        needs.merge(pair.idA, a, BigInteger::add);
        needs.merge(pair.idB, b, BigInteger::add);
        needs.merge(feeToken.id, fee, BigInteger::add);
        charge(from, needs);
        pair.reserveA = pair.reserveA.add(a);
        pair.reserveB = pair.reserveB.add(b);
        pair.totalSupply = pair.totalSupply.add(minted);
        from.balances.merge(pair.id, minted, BigInteger::add);
        from.nonce++;

        Record record = liquidityRecord("AddLiquidity", tx, from, pair, a, b, minted);
        feeFields(record, feeToken, fee);
        return record.json.get("tx_hash").asText();
    }

    private String removeLiquidity(JsonNode tx, String ethSignature) {
        Account from = sender(tx, "from");
        String to = text(tx, "to");
        Token tokenA = token(integer(tx, "tokenA"));
        Token tokenB = token(integer(tx, "tokenB"));
        Pair pair = pair(integer(tx, "tokenLiquidity"));
        checkPair(pair, to, tokenA.id, tokenB.id);
        BigInteger liquidity = amount(tx, "amountLiquidity", true);
        BigInteger minA = amount(tx, "amountAMin", false);
        BigInteger minB = amount(tx, "amountBMin", false);
        Token feeToken = feeToken(tx);
        BigInteger fee = amount(tx, "fee", false);
        int chainId = integer(tx, "chainId");
        checkSignature(f -> "RemoveLiquidity " + f.format(liquidity, pair.decimals) + " " + pair.symbol
                + "\nMinimum: " + f.format(minA, tokenA.decimals) + " " + tokenA.symbol
                + " " + f.format(minB, tokenB.decimals) + " " + tokenB.symbol
                + "\nTo: " + to
                + "\nChain Id: " + chainId
                + "\nNonce: " + from.nonce
                + "\nFee: " + f.format(fee, feeToken.decimals) + " " + feeToken.symbol
                + "\nAccount Id: " + from.id, ethSignature, from);

        if (liquidity.compareTo(pair.totalSupply) > 0) {
            throw new Reject(INSUFFICIENT_BALANCE, "more liquidity than the pool's supply");
        }
        // pro rata share of both reserves
        BigInteger a = liquidity.multiply(pair.reserveA).divide(pair.totalSupply);
        BigInteger b = liquidity.multiply(pair.reserveB).divide(pair.totalSupply);
        boolean same = pair.idA == tokenA.id;
        if (a.compareTo(same ? minA : minB) < 0 || b.compareTo(same ? minB : minA) < 0) {
            throw new Reject(SLIPPAGE, "the pool pays less than the minimum amounts");
        }
        Map<Long, BigInteger> needs = new HashMap<>();
        needs.merge(pair.id, liquidity, BigInteger::add);
        needs.merge(feeToken.id, fee, BigInteger::add);
        charge(from, needs);
        pair.reserveA = pair.reserveA.subtract(a);
        pair.reserveB = pair.reserveB.subtract(b);
        pair.totalSupply = pair.totalSupply.subtract(liquidity);
        from.balances.merge(pair.idA, a, BigInteger::add);
        from.balances.merge(pair.idB, b, BigInteger::add);
        from.nonce++;

        Record record = liquidityRecord("RemoveLiquidity", tx, from, pair, a, b, liquidity);
        feeFields(record, feeToken, fee);
        return record.json.get("tx_hash").asText();
    }

    private String changePubKey(JsonNode tx) {
        Account account = sender(tx, "account");
        String newPkHash = text(tx, "newPkHash");
        String hex = newPkHash.replace("sync:", "").toLowerCase();
        String signature = tx.path("signature").asText("");
        checkSignature(f -> "Register MeltaNor pubkey:\n\n" + hex
                + "\nnonce: " + EthSig.int4Hex(account.nonce)
                + "\naccount id: " + EthSig.int4Hex(account.id)
                + "\n\nOnly sign this message for a trusted client!", signature, account);
        account.pubKeyHash = newPkHash;
        account.nonce++;
        return newHash("ChangePubKey" + tx);
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** The sender, after the account id and nonce of the tx are checked against it. */
    private Account sender(JsonNode tx, String field) {
        Account account = account(text(tx, field));
        int accountId = integer(tx, "accountId");
        if (accountId != account.id) {
            throw new Reject(BAD_ACCOUNT_ID, "account id " + accountId + " is not " + account.address
                    + "'s id " + account.id);
        }
        int nonce = integer(tx, "nonce");
        if (nonce != account.nonce) {
            throw new Reject(BAD_NONCE, "nonce mismatch: expected " + account.nonce + ", got " + nonce);
        }
        return account;
    }

    private static String ethSignature(JsonNode body) {
        return body.path("signature").path("signature").asText("");
    }

    private static void checkSignature(Function<EthSig.AmountFormat, String> text, String signature, Account signer) {
        if (!EthSig.signedBy(text, signature, signer.address)) {
            throw new Reject(BAD_SIGNATURE, "Ethereum signature does not match the sender " + signer.address);
        }
    }

    private Token feeToken(JsonNode tx) {
        Token token = token(integer(tx, "feeToken"));
        if (!token.feeToken) {
            throw new Reject(BAD_FEE_TOKEN, token.symbol + " is not a fee token");
        }
        return token;
    }

    private Pair pairAt(String address, long tokenX, long tokenY) {
        for (Pair pair : pairs.values()) {
            if (pair.address.equalsIgnoreCase(address)) {
                checkPair(pair, address, tokenX, tokenY);
                return pair;
            }
        }
        throw new Reject(UNKNOWN_TOKEN, "no pair at " + address);
    }

    private static void checkPair(Pair pair, String address, long tokenX, long tokenY) {
        if (!pair.address.equalsIgnoreCase(address)) {
            throw new Reject(BAD_REQUEST, "pair " + pair.id + " is not at " + address);
        }
        boolean match = (pair.idA == tokenX && pair.idB == tokenY) || (pair.idA == tokenY && pair.idB == tokenX);
        if (!match) {
            throw new Reject(BAD_REQUEST, "pair " + pair.id + " does not hold tokens " + tokenX + " and " + tokenY);
        }
    }

    /** Takes all the amounts from the account, or nothing when one of them is short. */
    private void charge(Account account, Map<Long, BigInteger> needs) {
        for (Map.Entry<Long, BigInteger> need : needs.entrySet()) {
            BigInteger have = account.balance(need.getKey());
            if (have.compareTo(need.getValue()) < 0) {
                int decimals = decimalsOf(need.getKey());
                throw new Reject(INSUFFICIENT_BALANCE, "insufficient balance: needs "
                        + decString(need.getValue(), decimals) + " " + symbolOf(need.getKey())
                        + " (amount and fee), has " + decString(have, decimals));
            }
        }
        for (Map.Entry<Long, BigInteger> need : needs.entrySet()) {
            BigInteger left = account.balance(need.getKey()).subtract(need.getValue());
            if (left.signum() == 0) {
                account.balances.remove(need.getKey());
            } else {
                account.balances.put(need.getKey(), left);
            }
        }
    }

    private Record liquidityRecord(String type, JsonNode tx, Account from, Pair pair,
                                   BigInteger a, BigInteger b, BigInteger liquidity) {
        Record record = newRecord(type, newHash(type + tx), from.address);
        record.pairId = pair.id;
        record.tokenIds.add(pair.idA);
        record.tokenIds.add(pair.idB);
        record.tokenIds.add(pair.id);
        record.json.set("token", pairTokensJson(pair.idA, pair.idB));
        ObjectNode amounts = record.json.putObject("amount");
        amounts.put("amount_a", decString(a, token(pair.idA).decimals));
        amounts.put("amount_b", decString(b, token(pair.idB).decimals));
        amounts.put("amount", decString(liquidity, pair.decimals));
        record.valueUsd = valueOf(pair.idA, a).add(valueOf(pair.idB, b));
        return record;
    }

    private Record newRecord(String type, String hash, String from) {
        Record record = new Record();
        record.seq = ++seq;
        record.type = type;
        record.createdAt = now();
        record.addresses.add(from);
        record.json = json.createObjectNode();
        record.json.put("type", type); // the class discriminator goes first
        record.json.put("tx_hash", hash);
        record.json.put("created_at", record.createdAt);
        record.json.put("status", "verified");
        record.json.put("success", true);
        record.json.put("from", from);
        records.add(record);
        return record;
    }

    private void feeFields(Record record, Token feeToken, BigInteger fee) {
        record.json.put("value", usd(record.valueUsd));
        record.json.put("fee", decString(fee, feeToken.decimals));
        record.json.put("fee_token", feeToken.id);
        record.json.put("fee_value", usd(valueOf(feeToken.id, fee)));
    }

    private ObjectNode tokenJson(long id) {
        ObjectNode node = json.createObjectNode();
        node.put("id", id);
        node.put("symbol", symbolOf(id));
        return node;
    }

    private ObjectNode pairTokensJson(long idA, long idB) {
        ObjectNode node = json.createObjectNode();
        node.put("id_a", idA);
        node.put("id_b", idB);
        node.put("symbol_a", symbolOf(idA));
        node.put("symbol_b", symbolOf(idB));
        return node;
    }

    private String newHash(String seedText) {
        return Hash.sha3String(seedText + "#" + seq + "#" + System.nanoTime());
    }

    private static String text(JsonNode tx, String field) {
        JsonNode node = tx.get(field);
        if (node == null || node.isNull() || node.asText().isEmpty()) {
            throw new Reject(BAD_REQUEST, "tx has no " + field);
        }
        return node.asText();
    }

    private static int integer(JsonNode tx, String field) {
        String value = text(tx, field);
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Reject(BAD_REQUEST, field + " is not an integer: " + value);
        }
    }

    /** A raw integer amount, sent as a decimal string of the integer. */
    private static BigInteger amount(JsonNode tx, String field, boolean positive) {
        String value = text(tx, field);
        BigInteger amount;
        try {
            amount = new BigInteger(value);
        } catch (NumberFormatException e) {
            throw new Reject(BAD_REQUEST, field + " is not an integer amount: " + value);
        }
        if (amount.signum() < 0 || (positive && amount.signum() == 0)) {
            throw new Reject(BAD_REQUEST, field + " must be " + (positive ? "positive" : "at least 0"));
        }
        return amount;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static BigDecimal dec(BigInteger raw, int decimals) {
        return new BigDecimal(raw).movePointLeft(decimals);
    }

    static String decString(BigInteger raw, int decimals) {
        return EthSig.stripped(raw, decimals);
    }

    static BigInteger raw(String units, int decimals) {
        return new BigDecimal(units).movePointRight(decimals).setScale(0, RoundingMode.DOWN).toBigIntegerExact();
    }

    static String usd(BigDecimal value) {
        BigDecimal v = value.setScale(6, RoundingMode.HALF_UP);
        return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
    }

    static String plain(BigDecimal value) {
        BigDecimal v = value.round(new MathContext(18, RoundingMode.HALF_UP));
        return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
    }

    /** The raw balance of a token or LP token at an address (0 for an unknown address). */
    synchronized BigInteger balance(String address, long id) {
        Account account = existing(address);
        return account == null ? BigInteger.ZERO : account.balance(id);
    }
}
