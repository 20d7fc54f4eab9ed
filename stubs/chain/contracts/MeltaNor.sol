// SPDX-License-Identifier: UNLICENSED
pragma solidity 0.8.26;

interface IERC20TransferFrom {
    function transferFrom(address from, address to, uint256 value) external returns (bool);
}

/// Stand-in for the MeltaNor main contract on L1, with only the deposits the wallet sends
/// (app.wallet.contract.DepositContract): it keeps the deposited ETH or tokens and emits one
/// Deposit event for each. The API stand-in reads these events and credits the L2 balance of `to`.
/// token is address(0) for ETH. A zero amount is let through, as the wallet estimates the gas of
/// depositETH without a value; the API stand-in credits nothing for it.
contract MeltaNor {
    event Deposit(address indexed sender, address indexed token, address indexed to, uint256 amount);

    function depositETH(address _franklinAddr) external payable {
        emit Deposit(msg.sender, address(0), _franklinAddr, msg.value);
    }

    function depositERC20(address _token, uint104 _amount, address _franklinAddr) external {
        require(_token != address(0), "ETH goes through depositETH");
        require(IERC20TransferFrom(_token).transferFrom(msg.sender, address(this), _amount), "transferFrom failed");
        emit Deposit(msg.sender, _token, _franklinAddr, _amount);
    }
}
