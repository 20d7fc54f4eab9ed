// Local Ethereum node for tests and the start command: runs stubs/chain/chain.js (ganache + solc) and tells its addresses.
package standin.chain;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.crypto.Credentials;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.methods.response.TransactionReceipt;
import org.web3j.protocol.http.HttpService;
import org.web3j.tx.RawTransactionManager;
import org.web3j.tx.Transfer;
import org.web3j.tx.gas.DefaultGasProvider;
import org.web3j.utils.Convert;

/**
 * A local Ethereum node (ganache 7.9.2 from npm, chain id 1, the deterministic funded accounts) with
 * the stand-in contracts of stubs/chain/contracts deployed: {@link #mainContract()} (MeltaNor:
 * depositETH, depositERC20, event Deposit) and {@link #token()} (TestToken, an ERC20 shaped as
 * the seed's USDT: 6 decimals, 1,000,000 minted to the first account).
 *
 * <pre>
 *   LocalChain chain = LocalChain.start();        // a free port; runs npm ci first if needed
 *   chain.pointMainnetHere();                     // before the app's ChainNetwork is first used
 *   chain.fund(address, ethWei, tokenRaw);        // from the first account
 *   chain.stop();
 * </pre>
 * Start command: {@code java -cp <test classpath> standin.chain.LocalChain [port]} prints the
 * -D settings for the app and runs until stopped. Needs node and npm on the PATH.
 */
public final class LocalChain implements AutoCloseable {

    /** The app's setting for MAINNET's node (app.account.create.ChainNetworkInfo.MAINNET_RPC_URL_PROPERTY). */
    public static final String RPC_URL_PROPERTY = "meltanor.mainnet.rpcUrl";
    /** The app's setting for MAINNET's main contract (ChainNetworkInfo.MAINNET_CONTRACT_PROPERTY). */
    public static final String CONTRACT_PROPERTY = "meltanor.mainnet.contract";
    /** stubs/chain, when the working directory is not inside the project. */
    static final String DIR_PROPERTY = "standin.chain.dir";
    /** Private key of ganache's first deterministic account: deployer, 1000 ETH and the whole token supply. */
    public static final String DEPLOYER_KEY = "0x4f3edf983ac636a65a842ce7c78d9aa706d3b113bce9c46f30d7d21715b23b1d";
    public static final long CHAIN_ID = 1L;

    private final Process process;
    private final JsonNode ready;
    private final Web3j web3j;

    private LocalChain(Process process, JsonNode ready) {
        this.process = process;
        this.ready = ready;
        this.web3j = Web3j.build(new HttpService(rpcUrl()));
    }

    /** Starts the node on a free port of 127.0.0.1. */
    public static LocalChain start() {
        return start(freePort());
    }

    public static LocalChain start(int port) {
        Path dir = chainDir();
        try {
            if (!Files.isDirectory(dir.resolve("node_modules/ganache"))) {
                run(dir, "npm", "ci", "--no-audit", "--no-fund");
            }
            File log = File.createTempFile("local-chain", ".log");
            log.deleteOnExit();
            Process process = new ProcessBuilder("node", "chain.js", String.valueOf(port), "--exit-with-stdin")
                    .directory(dir.toFile())
                    .redirectError(log)
                    .start();
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            CompletableFuture<String> line = CompletableFuture.supplyAsync(() -> readyLine(out));
            String text;
            try {
                text = line.get(180, TimeUnit.SECONDS);
            } catch (Exception e) {
                text = null;
            }
            if (text == null) {
                process.destroyForcibly();
                throw new IllegalStateException("the local chain did not start: "
                        + new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
            }
            Thread drain = new Thread(() -> {
                try {
                    out.lines().forEach(l -> { });
                } catch (UncheckedIOException e) {
                    // the process ended
                }
            }, "local-chain-out");
            drain.setDaemon(true);
            drain.start();
            LocalChain chain = new LocalChain(process, new ObjectMapper().readTree(text.substring("CHAIN ".length())));
            Runtime.getRuntime().addShutdownHook(new Thread(chain::stop));
            return chain;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The first "CHAIN {...}" line; null when the output ends without one. */
    private static String readyLine(BufferedReader out) {
        try {
            for (String line = out.readLine(); line != null; line = out.readLine()) {
                if (line.startsWith("CHAIN ")) {
                    return line;
                }
            }
        } catch (IOException e) {
            // the process ended
        }
        return null;
    }

    /** stubs/chain: -Dstandin.chain.dir, else found from the working directory upwards. */
    static Path chainDir() {
        String configured = System.getProperty(DIR_PROPERTY);
        if (configured != null && !configured.isEmpty()) {
            return Paths.get(configured);
        }
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            if (Files.isRegularFile(dir.resolve("stubs/chain/chain.js"))) {
                return dir.resolve("stubs/chain");
            }
        }
        throw new IllegalStateException("stubs/chain/chain.js not found; set -D" + DIR_PROPERTY);
    }

    private static void run(Path dir, String... command) throws IOException {
        try {
            Process p = new ProcessBuilder(command).directory(dir.toFile()).inheritIO().start();
            if (p.waitFor() != 0) {
                throw new IllegalStateException(String.join(" ", command) + " failed in " + dir);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT". */
    public String rpcUrl() {
        return ready.path("rpcUrl").asText();
    }

    /** The MeltaNor main contract (depositETH, depositERC20). */
    public String mainContract() {
        return ready.path("main").asText();
    }

    /** The TestToken ERC20 (USDT, 6 decimals). */
    public String token() {
        return ready.path("token").asText();
    }

    /** The node's funded accounts (the first one deployed the contracts). */
    public List<String> accounts() {
        List<String> out = new ArrayList<>();
        ready.path("accounts").forEach(a -> out.add(a.asText()));
        return out;
    }

    public Web3j web3j() {
        return web3j;
    }

    /**
     * Sets the app's MAINNET settings to this node and its main contract. ChainNetwork reads them
     * once, when it is first used in a class loader: call this before.
     */
    public LocalChain pointMainnetHere() {
        System.setProperty(RPC_URL_PROPERTY, rpcUrl());
        System.setProperty(CONTRACT_PROPERTY, mainContract());
        return this;
    }

    /** Sends ETH (wei) and tokens (raw units) from the first account to address; zero skips one. */
    public void fund(String address, BigInteger wei, BigInteger tokenRaw) {
        Credentials deployer = Credentials.create(DEPLOYER_KEY);
        RawTransactionManager manager = new RawTransactionManager(web3j, deployer, CHAIN_ID);
        try {
            if (wei.signum() > 0) {
                new Transfer(web3j, manager).sendFunds(address, new BigDecimal(wei), Convert.Unit.WEI).send();
            }
            if (tokenRaw.signum() > 0) {
                Function transfer = new Function("transfer", Arrays.asList(new Address(address), new Uint256(tokenRaw)),
                        Collections.emptyList());
                String data = FunctionEncoder.encode(transfer);
                String hash = manager.sendTransaction(DefaultGasProvider.GAS_PRICE, BigInteger.valueOf(100_000),
                        token(), data, BigInteger.ZERO).getTransactionHash();
                TransactionReceipt receipt = web3j.ethGetTransactionReceipt(hash).send().getTransactionReceipt()
                        .orElseThrow(() -> new IllegalStateException("no receipt for " + hash));
                if (!receipt.isStatusOK()) {
                    throw new IllegalStateException("token transfer failed: " + hash);
                }
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops the node (it also stops when this JVM ends). */
    public void stop() {
        web3j.shutdown();
        if (process.isAlive()) {
            process.destroy();
            try {
                if (!process.waitFor(10, TimeUnit.SECONDS)) {
                    process.destroyForcibly();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                process.destroyForcibly();
            }
        }
    }

    @Override
    public void close() {
        stop();
    }

    public static void main(String[] args) throws InterruptedException {
        LocalChain chain = args.length > 0 ? start(Integer.parseInt(args[0])) : start();
        System.out.println("Local chain at " + chain.rpcUrl() + "; for the app: -D" + RPC_URL_PROPERTY + "="
                + chain.rpcUrl() + " -D" + CONTRACT_PROPERTY + "=" + chain.mainContract() + " (ERC20 "
                + chain.token() + ")");
        chain.process.waitFor();
    }
}
