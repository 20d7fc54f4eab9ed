// Stand-in for the API server's L1 watcher: credits L2 balances for the Deposit events of the main contract on a node.
package standin.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.web3j.abi.EventEncoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Event;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameter;
import org.web3j.protocol.core.methods.request.EthFilter;
import org.web3j.protocol.core.methods.response.EthLog;
import org.web3j.protocol.core.methods.response.Log;
import org.web3j.protocol.http.HttpService;
import org.web3j.utils.Numeric;

/**
 * Reads the main contract's {@code Deposit(address indexed sender, address indexed token,
 * address indexed to, uint256 amount)} events (stubs/chain/contracts/MeltaNor.sol) from an Ethereum
 * node and credits each one to the L2 balance of {@code to}, once, with the L1 transaction hash as
 * the Deposit record's hash. The token is mapped to a token id by its L1 address in the ledger
 * (address 0 is ETH, id 0); see {@link ApiStandIn#setTokenAddress} for a token deployed on the node.
 * Events of unknown tokens are skipped.
 *
 * <pre>
 *   L1Deposits deposits = server.l1Deposits(rpcUrl, mainContract);
 *   deposits.sync();          // reads the blocks not read yet; returns the credited record hashes
 *   deposits.poll(500);       // or: sync every 500 ms in the background, until close()
 * </pre>
 */
public final class L1Deposits implements AutoCloseable {

    static final Event DEPOSIT = new Event("Deposit", Arrays.asList(
            new TypeReference<Address>(true) { },
            new TypeReference<Address>(true) { },
            new TypeReference<Address>(true) { },
            new TypeReference<Uint256>() { }));
    static final String DEPOSIT_TOPIC = EventEncoder.encode(DEPOSIT);

    private final Ledger ledger;
    private final Web3j web3j;
    private final String contract;
    private final Set<String> seen = new HashSet<>();
    private BigInteger nextBlock = BigInteger.ZERO;
    private ScheduledExecutorService poller;

    L1Deposits(Ledger ledger, String rpcUrl, String contract) {
        this.ledger = ledger;
        this.web3j = Web3j.build(new HttpService(rpcUrl));
        this.contract = contract;
    }

    /** Credits the deposits of the blocks not read yet; returns the hashes of the new Deposit records. */
    public synchronized List<String> sync() {
        List<String> credited = new ArrayList<>();
        try {
            BigInteger latest = web3j.ethBlockNumber().send().getBlockNumber();
            if (latest.compareTo(nextBlock) < 0) {
                return credited;
            }
            EthFilter filter = new EthFilter(DefaultBlockParameter.valueOf(nextBlock),
                    DefaultBlockParameter.valueOf(latest), contract).addSingleTopic(DEPOSIT_TOPIC);
            EthLog logs = web3j.ethGetLogs(filter).send();
            if (logs.hasError()) {
                throw new IllegalStateException("eth_getLogs: " + logs.getError().getMessage());
            }
            for (EthLog.LogResult<?> result : logs.getLogs()) {
                Log log = (Log) result.get();
                if (seen.add(log.getTransactionHash() + "/" + log.getLogIndexRaw())) {
                    String hash = credit(log);
                    if (hash != null) {
                        credited.add(hash);
                    }
                }
            }
            nextBlock = latest.add(BigInteger.ONE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return credited;
    }

    private String credit(Log log) {
        List<String> topics = log.getTopics();
        String token = topicAddress(topics.get(2));
        String to = topicAddress(topics.get(3));
        BigInteger amount = Numeric.toBigInt(log.getData());
        Long tokenId = tokenId(token);
        if (tokenId == null || amount.signum() <= 0) {
            return null;
        }
        return ledger.credit(to, tokenId, amount, log.getTransactionHash());
    }

    private Long tokenId(String l1Address) {
        synchronized (ledger) {
            for (Ledger.Token token : ledger.tokens.values()) {
                if (token.address.equalsIgnoreCase(l1Address)) {
                    return token.id;
                }
            }
        }
        return null;
    }

    private static String topicAddress(String topic) {
        String hex = Numeric.cleanHexPrefix(topic);
        return "0x" + hex.substring(hex.length() - 40);
    }

    /** Calls {@link #sync()} every periodMs in the background until {@link #close()}. */
    public synchronized L1Deposits poll(long periodMs) {
        if (poller == null) {
            poller = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "l1-deposits");
                t.setDaemon(true);
                return t;
            });
            poller.scheduleWithFixedDelay(() -> {
                try {
                    sync();
                } catch (RuntimeException e) {
                    // the node may be gone or not up yet: the next round tries again
                }
            }, 0, periodMs, TimeUnit.MILLISECONDS);
        }
        return this;
    }

    @Override
    public void close() {
        ScheduledExecutorService p;
        synchronized (this) {
            p = poller;
            poller = null;
        }
        if (p != null) {
            p.shutdownNow();
        }
        web3j.shutdown();
    }
}
