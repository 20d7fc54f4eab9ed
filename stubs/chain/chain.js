// Local Ethereum node for the wallet's L1 tests and its start command: ganache on 127.0.0.1 with the
// deterministic funded accounts and chain id 1, and the contracts of contracts/ compiled with solc
// (solcjs) and deployed from the first account. Not a real network: nothing leaves this machine.
//
//   node chain.js [port] [--exit-with-stdin]      (port: 8545 when left out)
//
// When the contracts are deployed it prints one line to stdout:
//   CHAIN {"rpcUrl":"http://127.0.0.1:PORT","chainId":1,"main":"0x..","token":"0x..","accounts":[..]}
// main is the MeltaNor contract (depositETH, depositERC20), token the TestToken (USDT, 6 decimals,
// 1,000,000 minted to accounts[0]). It runs until SIGINT/SIGTERM, or, with --exit-with-stdin, until
// its standard input closes (so a test JVM that dies takes the node with it).
"use strict";
const fs = require("fs");
const path = require("path");
const ganache = require("ganache");
const solc = require("solc");

function compile() {
  const dir = path.join(__dirname, "contracts");
  const sources = {};
  for (const file of fs.readdirSync(dir).filter((f) => f.endsWith(".sol")).sort()) {
    sources[file] = { content: fs.readFileSync(path.join(dir, file), "utf8") };
  }
  const input = {
    language: "Solidity",
    sources,
    settings: { optimizer: { enabled: true, runs: 200 }, evmVersion: "paris",
      outputSelection: { "*": { "*": ["abi", "evm.bytecode.object"] } } },
  };
  const output = JSON.parse(solc.compile(JSON.stringify(input)));
  const errors = (output.errors || []).filter((e) => e.severity === "error");
  if (errors.length) {
    throw new Error("solc: " + errors.map((e) => e.formattedMessage).join("\n"));
  }
  const contracts = {};
  for (const file of Object.keys(output.contracts)) {
    for (const [name, c] of Object.entries(output.contracts[file])) {
      contracts[name] = "0x" + c.evm.bytecode.object;
    }
  }
  return contracts;
}

async function deploy(provider, from, bytecode) {
  const hash = await provider.request({ method: "eth_sendTransaction",
    params: [{ from, data: bytecode, gas: "0x4c4b40" }] });
  const receipt = await provider.request({ method: "eth_getTransactionReceipt", params: [hash] });
  if (!receipt || receipt.status !== "0x1" || !receipt.contractAddress) {
    throw new Error("deployment failed: " + JSON.stringify(receipt));
  }
  return receipt.contractAddress;
}

async function main() {
  const args = process.argv.slice(2);
  const port = Number(args.find((a) => /^\d+$/.test(a)) || 8545);
  const contracts = compile();
  const server = ganache.server({
    wallet: { deterministic: true },
    chain: { chainId: 1 },
    logging: { quiet: true },
  });
  await server.listen(port, "127.0.0.1");
  const provider = server.provider;
  const accounts = await provider.request({ method: "eth_accounts", params: [] });
  // deployed in this order from accounts[0] at nonces 0 and 1, so their addresses never change
  const token = await deploy(provider, accounts[0], contracts.TestToken);
  const main = await deploy(provider, accounts[0], contracts.MeltaNor);
  const stop = () => server.close().finally(() => process.exit(0));
  process.on("SIGINT", stop);
  process.on("SIGTERM", stop);
  if (args.includes("--exit-with-stdin")) {
    process.stdin.on("end", stop);
    process.stdin.on("error", stop);
    process.stdin.resume();
  }
  process.stdout.write("CHAIN " + JSON.stringify({ rpcUrl: `http://127.0.0.1:${port}`, chainId: 1,
    main, token, accounts }) + "\n");
}

main().catch((e) => {
  console.error(e && e.stack ? e.stack : String(e));
  process.exit(1);
});
